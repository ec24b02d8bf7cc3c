/*
 * Models a live alien as a static Box2D sensor box that loops a two-frame walk and mirrors itself
 * about once a second, then turns it into a bouncing corpse when a bullet or barrel touches it.
 * collision only records the hit and the hitter's velocity. The next update makes the switch once:
 * it swaps the fixture, makes the body dynamic, launches it at half that velocity, starts the
 * blood and glass particles and plays a sound. Every update copies the body's position and angle
 * back into pixel coordinates for draw, at 100 pixels per metre.
 */
package com.fenrofen.friendlyaliens.Entities;

import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_ALIENS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BULLETS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_DEAD_ALIENS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_DESTROY;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_OBJECTS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_WALLS;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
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

import java.util.Random;

public class Alien extends Entity {
    private static final int FRAME_COLS = 2;
    private static final int FRAME_ROWS = 1;
    private float angle;
    /**
     * Seconds since the last mirror toggle; reset to 0 each time flipped changes.
     */
    private float flipTimer;
    private Animation<TextureRegion> walkAnimation;
    /**
     * Drawn scale factor; after death it falls by scaleChange on each update until it is no longer
     * above MIN_SCALE.
     */
    private float scale = 1.0f;
    private final float MIN_SCALE = 0.5f;
    private float scaleChange = 0.005f;
    private float maxFlipTimer = 1.0f;
    private float stateTimer = 0.0f;
    private TextureRegion deadAlien;
    private TextureRegion currentTexture;
    private ParticleEffect peGlass;
    private boolean flipped;
    private boolean dead;
    private boolean isTriggeredDeath;

    public Alien(GameProject game, Vector2 pos, World world) {
        super(game);
        this.type = Enums.EntityType.ALIEN;
        Random random = new Random();
        // One random index picks the live sprite, the dead sprite and the blood tint below, so the
        // three always belong to the same alien.
        int index = random.nextInt(game.getSpriteManager().getAliens().size());
        this.texture = game.getSpriteManager().getAlien(index);
        this.deadAlien = game.getSpriteManager().getDeadAlien(index);
        this.currentTexture = this.texture;
        this.pe = new ParticleEffect();
        this.pe.load(Gdx.files.internal("particles/alienBlood.party"), Gdx.files.internal(""));
        this.peGlass = new ParticleEffect();
        this.peGlass.load(Gdx.files.internal("particles/glassBreak.party"), Gdx.files.internal(""));
        // blood colour matches the chosen alien sprite
        if (index == 0) {
            this.pe.getEmitters().first().getTint().setColors(game.toRGB(119, 255, 81));
        }
        if (index == 1) {
            this.pe.getEmitters().first().getTint().setColors(game.toRGB(81, 205, 255));
        }
        if (index == 2) {
            this.pe.getEmitters().first().getTint().setColors(game.toRGB(239, 31, 31));
        }
        if (index == 3) {
            this.pe.getEmitters().first().getTint().setColors(game.toRGB(242, 210, 33));
        }
        if (index == 4) {
            this.pe.getEmitters().first().getTint().setColors(game.toRGB(242, 210, 33));
        }
        this.pe.getEmitters().first().setAdditive(false);
        this.pos = pos;
        // The physics box is sized from the dead sprite, not from the two-frame walk sheet.
        this.width = this.deadAlien.getRegionWidth();
        this.height = this.deadAlien.getRegionHeight();
        this.vel = new Vector2(0.0f, 0.0f);
        this.flipped = false;
        this.dead = false;
        this.isTriggeredDeath = false;
        createAnimation();
        defineBody(world);
    }

    private void createAnimation() {
        // Cuts the sheet into FRAME_COLS by FRAME_ROWS equal frames; a 64 px wide region gives two
        // 32 px frames.
        TextureRegion[][] tmp = this.texture.split(this.texture.getRegionWidth() / FRAME_COLS, this.texture.getRegionHeight() / FRAME_ROWS);
        TextureRegion[] walkFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        int index = 0;
        for (int i = 0; i < FRAME_ROWS; i++) {
            for (int j = 0; j < FRAME_COLS; j++) {
                walkFrames[index] = tmp[i][j];
                index++;
            }
        }
        // Each frame shows for 0.2 s; with looping, a stateTimer of 0.5 gives frame (int)(0.5/0.2)
        // % 2 = 0.
        this.walkAnimation = new Animation<>(0.2f, walkFrames);
    }

    private void defineBody(World world) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // Pixels become metres by dividing by 100, so pos (300, 200) puts the body centre at (3,
        // 2).
        bodyDef.position.set(new Vector2(this.pos.x / 100.0f, this.pos.y / 100.0f));
        PolygonShape shape = new PolygonShape();
        shape.setAsBox((this.width / 2.0f) / 100.0f, (this.height / 2.0f) / 100.0f);
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.8f;
        fixtureDef.density = 0.01f;
        // As a sensor the live alien reports contacts but nothing bounces off it. Barrels are among
        // the objects it meets.
        fixtureDef.isSensor = true;
        fixtureDef.filter.categoryBits = BIT_ALIENS;
        fixtureDef.filter.maskBits = BIT_WALLS | BIT_BULLETS | BIT_OBJECTS;
        this.body = world.createBody(bodyDef);
        this.body.createFixture(fixtureDef).setUserData("alien");
        this.body.setUserData(this);
        shape.dispose();
    }

    @Override
    public void draw(SpriteBatch g) {
        this.pe.draw(g);
        // The origin is half the region size, so rotation and scale act about the sprite's centre.
        g.draw(this.currentTexture, this.pos.x, this.pos.y, this.currentTexture.getRegionWidth() / 2, this.currentTexture.getRegionHeight() / 2, this.currentTexture.getRegionWidth(), this.currentTexture.getRegionHeight(), this.scale, this.scale, this.angle);
        this.peGlass.draw(g);
    }

    @Override
    public void update(float delta) {
        // Dead branch: the first pass does the one-time switch, and later passes only shrink the
        // sprite and move the particles.
        if (this.dead) {
            if (!this.isTriggeredDeath) {
                this.type = Enums.EntityType.DEAD_ALIEN;
                resetFixtures();
                this.pe.start();
                this.peGlass.start();
                this.currentTexture = this.deadAlien;
                this.width = this.currentTexture.getRegionWidth();
                this.height = this.currentTexture.getRegionHeight();
                this.isTriggeredDeath = true;
                // This comes after resetFixtures because the body must already be dynamic for the
                // velocity to move it; a hit at (8, -2) launches it at (4, -1).
                this.body.setLinearVelocity(new Vector2(this.vel.x / 2.0f, this.vel.y / 2.0f));
                this.game.getSoundManager().playAlienKilled();
            }
            // Shrinks per update, not per second: from 1.0 to 0.5 takes about 100 updates.
            if (this.scale > MIN_SCALE) {
                this.scale -= this.scaleChange;
            }
            this.pe.setPosition(this.body.getPosition().x * 100.0f, this.body.getPosition().y * 100.0f);
            this.pe.update(delta);
            // The glass effect sits a quarter of the sprite height above the body centre.
            this.peGlass.setPosition(this.body.getPosition().x * 100.0f, (this.body.getPosition().y * 100.0f) + (this.height / 4.0f));
            this.peGlass.update(delta);
        } else {
            this.stateTimer += delta;
            this.currentTexture = this.walkAnimation.getKeyFrame(this.stateTimer, true);
            // flipTimer must pass 1.0 before the toggle, so the mirror changes slightly more than
            // a second apart.
            if (this.flipTimer <= this.maxFlipTimer) {
                this.flipTimer += delta;
            } else {
                this.flipTimer = 0.0f;
                this.flipped = !this.flipped;
            }
        }
        // Runs in both branches, so the frame or dead sprite just chosen is brought into line with
        // flipped before drawing.
        if (this.flipped) {
            if (!this.currentTexture.isFlipX()) {
                this.currentTexture.flip(true, false);
            }
        } else if (this.currentTexture.isFlipX()) {
            this.currentTexture.flip(true, false);
        }
        this.angle = (float) Math.toDegrees(this.body.getAngle());
        // pos becomes the sprite's bottom-left corner: a centre at 3 m with a width of 40 px gives
        // pos.x = 300 - 20 = 280.
        this.pos.x = (this.body.getPosition().x * 100.0f) - (this.width / 2.0f);
        this.pos.y = (this.body.getPosition().y * 100.0f) - (this.height / 2.0f);
    }

    // swaps the sensor box for a solid dynamic circle once the alien is dead
    private void resetFixtures() {
        CircleShape shape = new CircleShape();
        shape.setRadius(0.17f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.8f;
        fixtureDef.density = 0.01f;
        fixtureDef.restitution = 0.5f;
        fixtureDef.isSensor = false;
        fixtureDef.filter.categoryBits = BIT_DEAD_ALIENS;
        // Corpses collide with walls, objects and each other but no longer with bullets.
        fixtureDef.filter.maskBits = BIT_DESTROY | BIT_WALLS | BIT_OBJECTS | BIT_DEAD_ALIENS;
        // Removes the first fixture, which is the sensor box from defineBody because it is the
        // only fixture created.
        this.body.destroyFixture(this.body.getFixtureList().first());
        this.body.createFixture(fixtureDef).setUserData("deadAlien");
        this.body.setType(BodyDef.BodyType.DynamicBody);
        shape.dispose();
    }

    @Override
    public void collision(Entity e, boolean begin) {
        // begin is not checked, so either the start or the end of a contact marks the alien dead.
        if (e.type == Enums.EntityType.BULLET) {
            this.dead = true;
            // The hitter's velocity is stored for the launch, which update applies rather than
            // changing the body here.
            this.vel = e.getBody().getLinearVelocity();
        }
        if (e.type == Enums.EntityType.BARREL) {
            this.dead = true;
            this.vel = e.getBody().getLinearVelocity();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // peGlass is created by this class, so it is released here after the base disposal.
        this.peGlass.dispose();
    }

    /**
     * Becomes true at the first bullet or barrel contact and nothing here sets it back.
     */
    public boolean isDead() {
        return this.dead;
    }
}
