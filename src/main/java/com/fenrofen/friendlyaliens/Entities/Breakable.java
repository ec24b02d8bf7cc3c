/*
 * Represents a breakable box as a static Box2D box sized by the caller. Because its own collision
 * handler does nothing, other code marks it broken through setBroke. On the first update after
 * that, guarded by isBreaking, it swaps the solid box for a small sensor circle, relabels its type
 * and starts a glass-shatter particle effect, which later updates keep at the body centre and
 * advance. draw renders only that particle effect.
 */
package com.fenrofen.friendlyaliens.Entities;

import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BREAKABLE;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BULLETS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_OBJECTS;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;

public class Breakable extends Entity {
    private float angle;
    private TextureRegion currentTexture;
    private boolean broke;
    private boolean isBreaking;


    /**
     * size is given in pixels and sets the box, independent of the metal-box texture's dimensions.
     */
    public Breakable(GameProject game, Vector2 pos, World world, Vector2 size) {
        super(game);
        this.type = Enums.EntityType.BREAKABLE;
        this.texture = game.getSpriteManager().getMetalBox();
        this.currentTexture = this.texture;
        this.pos = pos;
        this.width = size.x;
        this.height = size.y;
        this.broke = false;
        this.pe = new ParticleEffect();
        this.pe.load(Gdx.files.internal("particles/glassBreak.party"), Gdx.files.internal(""));
        defineBody(world);
    }

    private void defineBody(World world) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(new Vector2(this.pos.x / 100.0f, this.pos.y / 100.0f));
        PolygonShape shape = new PolygonShape();
        // Half extents in metres: a 100 by 40 px size gives a box of 0.5 by 0.2.
        shape.setAsBox((this.width / 2.0f) / 100.0f, (this.height / 2.0f) / 100.0f);
        fixtureDef.shape = shape;
        // Bullets and barrels can hit it.
        fixtureDef.filter.categoryBits = BIT_BREAKABLE;
        fixtureDef.filter.maskBits = BIT_BULLETS | BIT_OBJECTS;
        this.body = world.createBody(bodyDef);
        this.body.createFixture(fixtureDef).setUserData("breakable");
        this.body.setUserData(this);
        shape.dispose();
    }

    @Override
    public void draw(SpriteBatch g) {
        this.pe.draw(g);
    }

    @Override
    public void update(float delta) {
        // Position and angle are synced on every update, broken or not.
        this.angle = (float) Math.toDegrees(this.body.getAngle());
        this.pos.x = (this.body.getPosition().x * 100.0f) - (this.width / 2.0f);
        this.pos.y = (this.body.getPosition().y * 100.0f) - (this.height / 2.0f);
        // broke is only set through setBroke; nothing in this class sets it.
        if (this.broke) {
            if (!this.isBreaking) {
                // From here on the type reads as DEAD_ALIEN, the same value a killed Alien takes.
                this.type = Enums.EntityType.DEAD_ALIEN;
                // Runs once, from update rather than from a contact callback, as the isBreaking
                // flag set just below ensures.
                resetFixtures();
                this.pe.start();
                this.isBreaking = true;
            }
            this.pe.setPosition(this.body.getPosition().x * 100.0f, this.body.getPosition().y * 100.0f);
            this.pe.update(delta);
        }
    }

    @Override
    public void collision(Entity e, boolean begin) {
    }

    public boolean isBroke() {
        return this.broke;
    }

    /**
     * Marks the box for breaking; the change takes effect on the next update.
     */
    public void setBroke(boolean newBroke) {
        this.broke = newBroke;
    }

    private void resetFixtures() {
        CircleShape shape = new CircleShape();
        // The radius is 0.2 m, which is 20 px, and as a sensor the circle reports contacts without
        // blocking anything.
        shape.setRadius(0.2f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;
        // Only the category is set, so the mask stays at the FixtureDef default.
        fixtureDef.filter.categoryBits = BIT_BREAKABLE;
        // Removes the box from defineBody, the body's only fixture, before adding the circle.
        this.body.destroyFixture(this.body.getFixtureList().first());
        this.body.createFixture(fixtureDef).setUserData("breakable");
        this.body.setType(BodyDef.BodyType.StaticBody);
        shape.dispose();
    }
}
