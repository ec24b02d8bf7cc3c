/*
 * A dynamic, box-shaped physics object drawn with the metal-box sprite. The constructor reads the
 * sprite size, then builds a Box2D body centred on the given pixel position divided by 100. Each
 * update copies the body's angle and position back into pos so draw can place the rotated sprite.
 * pos is the caller's own vector and is rewritten in place on every update.
 */
package com.fenrofen.friendlyaliens.Entities;

import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_ALIENS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BREAKABLE;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BULLETS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_DESTROY;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_OBJECTS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_WALLS;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;

/**
 * Barrel/Container
 */
public class Container extends Entity {

    /**
     * Body rotation in degrees, refreshed by update for draw.
     */
    private float angle;
    private TextureRegion currentTexture;

    public Container(GameProject game, Vector2 position, World world){
        super(game);
        type = Enums.EntityType.BARREL;

        texture = game.getSpriteManager().getMetalBox();
        currentTexture = texture;

        // The caller's vector is kept, not copied, so update writes into it.
        this.pos = position;

        // The size must be read before defineBody, which uses it for the box half-extents.
        width = currentTexture.getRegionWidth();
        height = currentTexture.getRegionHeight();

        defineBody(world);
    }

    private void defineBody(World world){
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        bodyDef.type = BodyDef.BodyType.DynamicBody;

        // The body centre is the given pixel position divided by 100; for example (500,300)
        // becomes (5,3).
        bodyDef.position.set(new Vector2(pos.x/ 100.0f, pos.y/ 100.0f));

        PolygonShape tankShape = new PolygonShape();
        // setAsBox takes half-extents, so a 64x64 sprite gives a box of 0.64 by 0.64 world units.
        tankShape.setAsBox(width/2f/ 100.0f, height/2f/ 100.0f);

        fixtureDef.shape = tankShape;
        fixtureDef.friction = 0f;
        fixtureDef.restitution = 0.2f;
        // Low density and zero friction give the box little mass, and the linear damping set below
        // gradually slows its drift.
        fixtureDef.density = 0.05f;

        fixtureDef.filter.categoryBits = BIT_OBJECTS;
        // Containers collide with walls, bullets and each other but not the player.
        fixtureDef.filter.maskBits = BIT_DESTROY | BIT_WALLS | BIT_BULLETS | BIT_ALIENS | BIT_OBJECTS | BIT_BREAKABLE;

        body = world.createBody(bodyDef);
        body.createFixture(fixtureDef).setUserData("box");
        body.setUserData(this);
        body.setLinearDamping(0.1f);
        // The fixture holds its own copy of the shape, so the shape can be released here.
        tankShape.dispose();
    }

    @Override
    public void draw(SpriteBatch sb){
        // After update, pos is the sprite's lower-left corner, and the sprite turns about its
        // centre by angle. Before the first update, pos is still the spawn point.
        sb.draw(currentTexture, pos.x, pos.y, currentTexture.getRegionWidth() / 2, currentTexture.getRegionHeight() / 2,
                currentTexture.getRegionWidth(), currentTexture.getRegionHeight(), 1, 1, angle);
    }

    @Override
    public void update(float dt){
        angle = (float) Math.toDegrees(body.getAngle());
        // The centre in pixels minus half the size gives the lower-left corner: a body at (5,3)
        // with a 64x64 sprite gives pos (468,268).
        pos.x = (body.getPosition().x * 100.0f) - width/2;
        pos.y = (body.getPosition().y * 100.0f) - height/2;

    }

    @Override
    public void collision(Entity e, boolean begin) {
        if (e.type == Enums.EntityType.BULLET){

        }
    }
}
