/*
 * A static, invisible wall built from a shape the caller supplies and typed GREY_WALL, which
 * Bullet.collision treats as a reflection that counts toward the bullet's bounce limit. Only the
 * body is created here; draw, update and collision are empty.
 */
package com.fenrofen.friendlyaliens.Entities;

import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_ALIENS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BULLETS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_DEAD_ALIENS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_OBJECTS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_PLAYER;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_WALLS;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;

public class ReflectSurface extends Entity {

    public ReflectSurface(GameProject game, World world, Shape shape){

        super(game);
        this.type = Enums.EntityType.GREY_WALL;

        defineBody(world, shape);

    }

    private void defineBody(World world, Shape shape) {

        BodyDef bd = new BodyDef();
        // A static body is never moved by the simulation.
        bd.type = BodyDef.BodyType.StaticBody;

        FixtureDef fixtureDef = new FixtureDef();
        // It reaches the player, bullets and containers.
        fixtureDef.filter.categoryBits = BIT_WALLS;
        // Aliens and dead aliens are in the mask as well.
        fixtureDef.filter.maskBits = BIT_PLAYER | BIT_BULLETS | BIT_ALIENS | BIT_OBJECTS | BIT_DEAD_ALIENS;
        // The shape belongs to the caller and is not disposed here.
        fixtureDef.shape = shape;
        // Box2D mixes friction as the square root of the product, so against a bullet with
        // friction 0 the contact has no friction. Restitution takes the larger value, so the
        // bullet's 1.0 sets the bounce.
        fixtureDef.friction = 1;
        fixtureDef.density = 0.001f;
        fixtureDef.restitution = 0;
        body = world.createBody(bd);
        // The string tag marks the fixture, and the body carries this entity so contacts can reach
        // it.
        body.createFixture(fixtureDef).setUserData("reflectSurface");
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
