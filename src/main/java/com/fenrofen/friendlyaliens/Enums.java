package com.fenrofen.friendlyaliens;

/**
 * A holder for nested enums; EntityType is the only one here.
 */
public class Enums {

    /**
     * What an entity is, read by the collision rules and the win count; dead aliens, dead ships and
     * broken breakables all become DEAD_ALIEN.
     */
    public enum EntityType {
        BULLET, ALIEN, SHIP, DEAD_ALIEN, BARREL, BREAKABLE, GREY_WALL, RED_WALL
    }
}
