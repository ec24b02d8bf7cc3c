package com.fenrofen.friendlyaliens.Entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;

/**
 * Grey wall: a static body from a caller-owned shape that bullets bounce off, using their own
 * restitution.
 */
public class ReflectSurface extends Entity {

    public ReflectSurface(GameProject Game, World world, Shape shape){

        super(Game);
        this.type = Enums.EntityType.GREY_WALL;

        defineBody(world, shape);

    }

    private void defineBody(World world, Shape shape) {

        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;

        FixtureDef fixtureDef = new FixtureDef();
        // Category 4 with mask 122 (bits 2, 8, 16, 32, 64), so it reaches the player, bullets and
        // containers.
        fixtureDef.filter.categoryBits = 4;
        fixtureDef.filter.maskBits = 122;
        fixtureDef.shape = shape;
        fixtureDef.friction = 1;
        fixtureDef.density = 0.001f;
        fixtureDef.restitution = 0;
        body = world.createBody(bd);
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
