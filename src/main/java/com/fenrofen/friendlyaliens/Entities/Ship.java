/*
 * Drives one enemy ship as a Box2D body, keeping the body in meters and drawing in pixels. While
 * alive it is a kinematic sensor that slides sideways at 2 m/s with a small lean, turning around
 * each time its flip timer passes 1.6 s. A bullet contact only sets the dead flag. The next update
 * then runs the one-time death switch: it swaps in a small solid dynamic fixture, flings the dead
 * alien out diagonally, starts the tinted particle effect and plays a nine-frame explosion at a
 * fixed spot. Every update copies the body position back into pos, so draw follows the physics.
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
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;

public class Ship extends Entity {

    /**
     * Sprite shown after death, picked with the same random index as the live ship texture so the
     * two match.
     */
    private TextureRegion deadAlien;
    private TextureRegion shipExplode;

    // Layout of the explosion sprite sheet
    private static final int FRAME_COLS = 3;
    private static final int FRAME_ROWS = 3;

    private float angle = 0f;
    private float scale = 1.0f;
    private float stateTimer;
    /**
     * Shrinking stops once scale is no longer above this value; at 0.005 per update, 1.0 falls to
     * 0.5 in about 100 updates.
     */
    private final float MIN_SCALE = 0.5f;
    private float scaleChange = 0.005f;
    /**
     * Counts up while alive; once it passes maxFlipTimer it resets to zero and the direction
     * flips, so each leg lasts a little over 1.6 s.
     */
    private float flipTimer;
    private float maxFlipTimer = 1.6f;
    private float tilt = 5f;
    private Animation<TextureRegion> explodeAnimation;

    private TextureRegion currentTexture;
    private TextureRegion currentExplodeTexture;

    /**
     * Pixel spot of the explosion, set once at death so the blast stays put while the alien body
     * flies away.
     */
    private Vector2 explosionPos;

    private boolean movingLeft;
    private boolean dead;
    /**
     * Guards triggerDeath so the fixture swap and the sound happen once, although dead stays true
     * on every later update.
     */
    private boolean isTriggeredDeath;

    private boolean drawExplosion;


    /**
     * pos and width must be set before defineBody, which reads both to place and size the body.
     */
    public Ship(GameProject game, Vector2 pos, World world) {
        super(game);                                //  Get everything from Entity class

        stateTimer = 0;
        type = Enums.EntityType.SHIP;                    //  Assign entity type so we know which entity we building
        generateRandomShip(game);
        this.pos = pos;                             //  Set the initial spawnpoint to the entity's position
        width = 110;                                //  Set the width of the entity
        height = 110;                               //  Set the height of the entity

        explosionPos = new Vector2(0,0);
        movingLeft = false;
        dead = false;
        isTriggeredDeath = false;

        createAnimation();
        defineBody(world);
    }

    // We are going to use an Animating Texture
    // Cut a Texture into a load of pieces
    // Then piece them together to create the animation
    private void createAnimation() {

        shipExplode = game.getSpriteManager().getExplosion();
        // Cuts the sheet into equal cells on a 3 by 3 grid, giving nine frames; for example, a 576
        // pixel square sheet yields 192 pixel frames.
        TextureRegion[][] tmp = shipExplode.split(shipExplode.getRegionWidth()/FRAME_COLS, shipExplode.getRegionHeight()/FRAME_ROWS);
        TextureRegion[] explodeFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        int index = 0;
        for(int i=0; i < FRAME_ROWS; i++) {
            for (int j = 0; j < FRAME_COLS; j++) {
                explodeFrames[index++] = tmp[i][j];
            }
        }
        // Nine frames at 0.06 s each, so the explosion finishes after 0.54 s of stateTimer.
        explodeAnimation = new Animation<TextureRegion>(0.06f, explodeFrames);

    }

    private void generateRandomShip(GameProject game) {

        // The index runs from 0 to the ship count minus one, and the same index also picks the
        // dead alien sprite and the blood tint.
        int index = game.getRandom().nextInt(game.getSpriteManager().getShips().size());

        texture = game.getSpriteManager().getShip(index);
        deadAlien = game.getSpriteManager().getDeadAlien(index);
        currentTexture = texture;

        pe = new ParticleEffect();
        pe.load(Gdx.files.internal("particles/alienBlood.party"), Gdx.files.internal(""));

        // Indices 0 to 4 get a tint; any higher index keeps the tint stored in the effect file.
        if(index == 0) pe.getEmitters().first().getTint().setColors(game.toRGB(119,255,81));
        if(index == 1) pe.getEmitters().first().getTint().setColors(game.toRGB(81,205,255));
        if(index == 2) pe.getEmitters().first().getTint().setColors(game.toRGB(239,31,31));
        if(index == 3) pe.getEmitters().first().getTint().setColors(game.toRGB(242,210,33));
        if(index == 4) pe.getEmitters().first().getTint().setColors(game.toRGB(242,210,33));

        // Particles blend normally instead of brightening whatever is behind them.
        pe.getEmitters().first().setAdditive(false);
    }

    private void defineBody(World world) {

        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        // Divide by 100 to convert Pixels to Meters
        // As Box2D only works in Meters
        // This allows us to separate our World into Meters but actually draw things in Pixels
        bodyDef.position.set(new Vector2(pos.x / 100f, pos.y / 100f));
        CircleShape shape = new CircleShape();
        // Radius in meters: 110 / 2 / 100 gives 0.55 m, a 55 pixel circle.
        shape.setRadius(width / 2 / 100f);
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.8f;
        fixtureDef.density = 0.01f;

        // As a sensor, the live ship reports contacts but is never pushed by what it touches.
        fixtureDef.isSensor = true;

        fixtureDef.filter.categoryBits = BIT_ALIENS;
        // Only grey walls and bullets reach the live ship.
        fixtureDef.filter.maskBits = BIT_WALLS | BIT_BULLETS;

        body = world.createBody(bodyDef);
        // The fixture carries a string tag and the body points back at this Ship, so code holding
        // either can find the entity and its kind.
        body.createFixture(fixtureDef).setUserData("ship");

        body.setUserData(this);
        // createFixture copies the shape, so the template can be freed here.
        shape.dispose();
    }


    @Override
    public void draw(SpriteBatch batch) {
        pe.draw(batch);

        // The origin is at the region's centre, so scale and the lean angle pivot around the
        // middle of the sprite.
        batch.draw(currentTexture, pos.x, pos.y, currentTexture.getRegionWidth() / 2, currentTexture.getRegionHeight() / 2, currentTexture.getRegionWidth(), currentTexture.getRegionHeight(), scale, scale, angle);
        // The explosion is drawn at full size, turned 180 degrees, at the spot saved at death.
        if(drawExplosion) batch.draw(currentExplodeTexture, explosionPos.x, explosionPos.y, currentExplodeTexture.getRegionWidth() / 2, currentExplodeTexture.getRegionHeight() / 2, currentExplodeTexture.getRegionWidth(), currentExplodeTexture.getRegionHeight(), 1, 1, 180);


    }

    @Override
    public void update(float delta) {
        if(dead) {
            // Death starts here, not in collision, which only sets the flag.
            if(!isTriggeredDeath) triggerDeath();

            stateTimer+=delta;
            // After 0.54 s the blast is hidden; getKeyFrame without looping keeps returning the
            // last frame.
            if (explodeAnimation.isAnimationFinished(stateTimer)) drawExplosion = false;
            currentExplodeTexture = explodeAnimation.getKeyFrame(stateTimer, false);

            if(scale > MIN_SCALE) scale -= scaleChange;
            // Once the body is dynamic it can spin, so the sprite takes its rotation from physics
            // instead of the lean.
            angle = (float) Math.toDegrees(body.getAngle());


            // The particle effect follows the flying body, converted from meters to pixels.
            pe.setPosition(body.getPosition().x * 100f, body.getPosition().y * 100f);
            pe.update(delta);

        } else {

            if (flipTimer <= maxFlipTimer) { flipTimer += delta; }
            else { flipTimer = 0; movingLeft = !movingLeft; }

            if (movingLeft) {
                angle = tilt;
                // Kinematic bodies move only by their set velocity; 2 m/s is 200 pixels per
                // second.
                body.setLinearVelocity(-2, 0);
            } else {
                angle = -tilt;
                body.setLinearVelocity(2, 0);
            }
        }

        // Converts the body centre to the sprite's lower-left corner; a centre at (3.0, 2.0) m
        // with width 110 gives pos (245, 145).
        pos.x = body.getPosition().x * 100f - width / 2;
        pos.y = body.getPosition().y * 100f - height / 2;

    }

    private void triggerDeath() {
        type = Enums.EntityType.DEAD_ALIEN;
        isTriggeredDeath = true;
        drawExplosion = true;
        resetFixtures();
        currentTexture = deadAlien;
        // From here on width and height follow the dead alien sprite, which changes the offset
        // used in update.
        width = currentTexture.getRegionWidth();
        height = currentTexture.getRegionHeight();
        // play explosion sound
        game.getSoundManager().playExplosion();
        explosionPos.x = body.getPosition().x * 100f - 96;
        explosionPos.y = body.getPosition().y * 100f - 96;
        pe.start();
    }

    private void resetFixtures() {
        CircleShape shape = new CircleShape();
        // The solid body is much smaller than the ship: 0.17 m, about 17 pixels.
        shape.setRadius(0.17f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.8f;
        fixtureDef.density = 0.01f;
        fixtureDef.restitution = 0.5f;

        fixtureDef.isSensor = false;
        fixtureDef.filter.categoryBits = BIT_DEAD_ALIENS;
        // Dead aliens collide with each other too.
        fixtureDef.filter.maskBits = BIT_DESTROY | BIT_WALLS | BIT_OBJECTS | BIT_DEAD_ALIENS;

        // The ship was built with a single fixture, so the first one is the sensor being replaced.
        body.destroyFixture(body.getFixtureList().first());
        body.createFixture(fixtureDef).setUserData("deadAlien");
        // As a dynamic body, the dead alien is moved by gravity, collisions and bounces
        // (restitution 0.5).
        body.setType(BodyDef.BodyType.DynamicBody);


        // Shoot alien out of ship
        Vector2 newDirection = new Vector2(0,0);
        float ejectSpeed = 2.0f;

        // Each axis is independently +2 or -2, giving one of four diagonals; for example, (2, -2)
        // moves right and down at about 2.83 m/s.
        if(game.getRandom().nextBoolean()) newDirection.x = ejectSpeed;
        else newDirection.x = -ejectSpeed;

        if(game.getRandom().nextBoolean()) newDirection.y = ejectSpeed;
        else newDirection.y = -ejectSpeed;

        body.setLinearVelocity(newDirection);
        shape.dispose();
    }

    @Override
    public void collision(Entity entity, boolean begin) {



        // Any bullet contact kills the ship, whether the contact is beginning or ending, since
        // begin is not checked.
        if(entity.type == Enums.EntityType.BULLET) {
            dead = true;
        }

    }


}
