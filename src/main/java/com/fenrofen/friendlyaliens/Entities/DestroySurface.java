/*
 * A static, invisible wall built from a shape the caller supplies and typed RED_WALL, which
 * Bullet.collision treats as destroying the bullet. It only creates the body; draw, update and
 * collision do nothing.
 */
package com.fenrofen.friendlyaliens.Entities;

import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_ALIENS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BULLETS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_DEAD_ALIENS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_DESTROY;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_OBJECTS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_PLAYER;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;

public class DestroySurface extends Entity{

    public DestroySurface(GameProject game, World world, Shape shape){
        super(game);
        this.type = Enums.EntityType.RED_WALL;

            defineBody(world, shape);

    }

    private void defineBody(World world, Shape shape) {


        BodyDef bd = new BodyDef();
        // A static body is never moved by the simulation.
        bd.type = BodyDef.BodyType.StaticBody;

        FixtureDef fixtureDef = new FixtureDef();
        // Bullets and containers reach this wall.
        fixtureDef.filter.categoryBits = BIT_DESTROY;
        // Besides bullets and containers, the mask also lets the player, aliens and dead aliens
        // touch this wall.
        fixtureDef.filter.maskBits = BIT_PLAYER | BIT_BULLETS | BIT_ALIENS | BIT_OBJECTS | BIT_DEAD_ALIENS;
        // The shape belongs to the caller and is not disposed here, so the caller releases it once
        // the fixture has been created.
        fixtureDef.shape = shape;
        body = world.createBody(bd);

        // The string tag marks the fixture, and the body carries this entity so contacts can reach
        // it.
        body.createFixture(fixtureDef).setUserData("destroySurface");
        body.setUserData(this);
    }

    @Override
    public void draw(SpriteBatch sb) {

    }

    @Override
    public void update(float delta) {

    }



    @Override
    public void collision(Entity e, boolean begin) {

    }
}
