/*
 * Represents a metal barrel as a dynamic Box2D circle moved only by physics. Each update copies
 * the body's centre and rotation back into the pixel position and angle that draw uses, at 100
 * pixels per metre. The barrel reacts to nothing itself; aliens check for the BARREL type in their
 * own collision handler.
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
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;

public class Barrel extends Entity {
    private float angle;
    private TextureRegion currentTexture;

    public Barrel(GameProject game, Vector2 pos, World world) {
        super(game);
        this.type = Enums.EntityType.BARREL;
        this.texture = game.getSpriteManager().getMetalBarrel();
        this.currentTexture = this.texture;
        this.pos = pos;
        this.width = this.currentTexture.getRegionWidth();
        this.height = this.currentTexture.getRegionHeight();
        defineBody(world);
    }

    private void defineBody(World world) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // The given pixel position becomes the body centre in metres, so (500, 120) puts it at (5,
        // 1.2).
        bodyDef.position.set(new Vector2(this.pos.x / 100.0f, this.pos.y / 100.0f));
        CircleShape shape = new CircleShape();
        // The radius is half the texture width in metres, so a 50 px wide barrel gets a radius of
        // 0.25.
        shape.setRadius((this.width / 2.0f) / 100.0f);
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.6f;
        fixtureDef.restitution = 0.6f;
        fixtureDef.density = 0.2f;
        // BIT_OBJECTS is the category that the Alien and Breakable masks accept, which is how
        // barrels reach them.
        fixtureDef.filter.categoryBits = BIT_OBJECTS;
        // Barrels collide with each other and with aliens and breakables.
        fixtureDef.filter.maskBits = BIT_DESTROY | BIT_WALLS | BIT_BULLETS | BIT_ALIENS | BIT_OBJECTS | BIT_BREAKABLE;
        this.body = world.createBody(bodyDef);
        this.body.createFixture(fixtureDef).setUserData("barrel");
        // The Entity is stored on the body so contact code can find the barrel from a fixture.
        this.body.setUserData(this);
        shape.dispose();
    }

    @Override
    public void draw(SpriteBatch g) {
        // Drawn at its full size and rotated about the texture centre.
        g.draw(this.currentTexture, this.pos.x, this.pos.y, this.currentTexture.getRegionWidth() / 2, this.currentTexture.getRegionHeight() / 2, this.currentTexture.getRegionWidth(), this.currentTexture.getRegionHeight(), 1.0f, 1.0f, this.angle);
    }

    @Override
    public void update(float delta) {
        // Box2D gives radians and SpriteBatch expects degrees.
        this.angle = (float) Math.toDegrees(this.body.getAngle());
        // Converts the centre in metres to a pixel bottom-left corner: 5 m with a 50 px width
        // gives 500 - 25 = 475.
        this.pos.x = (this.body.getPosition().x * 100.0f) - (this.width / 2.0f);
        this.pos.y = (this.body.getPosition().y * 100.0f) - (this.height / 2.0f);
    }

    @Override
    public void collision(Entity e, boolean begin) {
        // A bullet hit has no effect on the barrel itself.
        if (e.type == Enums.EntityType.BULLET) {
        }
    }
}
