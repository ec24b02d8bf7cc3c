/*
 * A physics-driven shot that starts at the player's body, flies in a given direction and reacts to
 * what it touches. The constructor creates a green point light, loads a fire particle effect and
 * builds a small circular Box2D body. Each update derives the heading from the last two body
 * positions and uses it to turn the sprite, aim the particle emitter and place the emitter just
 * behind the bullet. Contacts reach collision, which scores hits on aliens and ships, counts
 * reflections off grey walls and flags the bullet for removal on red walls, intact breakables or
 * too many bounces. Positions sampled on each update can be written out with printCoords.
 */
package com.fenrofen.friendlyaliens.Entities;

import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_ALIENS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BREAKABLE;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_BULLETS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_DESTROY;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_OBJECTS;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_WALLS;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class Bullet extends Entity {

    /**
     * Speed in world units per second, applied to the unit direction in defineBody. The
     * constructor already calls defineBody, so changing this field afterwards does not affect the
     * launch.
     */
    public float bulletSpeed = 9;
    /**
     * Restitution 1 makes bounces elastic. Box2D keeps the larger restitution of two touching
     * fixtures, so the walls' 0 does not damp the bullet.
     */
    public float bulletRestitution = 1.0f;
    /**
     * remove and body hide the Entity fields of the same names. isRemove, getBody and the position
     * getters are overridden to read these copies, while Entity code that reads the fields
     * directly sees its own.
     */
    private boolean remove;
    /**
     * Counts grey-wall reflections. Once it reaches maxBounces, the next grey-wall contact
     * destroys the bullet.
     */
    private int bounce = 0;
    private int maxBounces = 10;

    private PointLight light;

    private Body body;

    private Vector2 startPos;
    private Vector2 endPos;

    private TextureRegion tex;

    private int width, height;

    private float angle;

    /**
     * With maxTipTimer at 0 the timer is never below it, so update records a point on every call.
     * A positive value would space the samples roughly that many seconds apart.
     */
    private float maxTipTimer = 0;
    private float tipTimer;

    /**
     * Pixel positions sampled in update for printCoords; the list keeps growing for as long as the
     * bullet is updated.
     */
    private ArrayList<Vector2> points = new ArrayList<Vector2>();

    public PlayScreen screen;

    public Bullet(PlayScreen screen, Vector2 pos) {
        super(screen.getGame());
        this.screen = screen;
        this.type = Enums.EntityType.BULLET;
        int rayNumber = 400;

        // Green light with distance 1 and 400 rays. Its starting position is replaced by the body
        // position on every update.
        light = new PointLight(screen.getRayHandler(), rayNumber, Color.GREEN, 1, 100, 100);
        // X-ray mode lets the light pass through bodies instead of casting shadows from them.
        light.setXray(true);

        // Both start as zero vectors, so the first update measures the heading from the origin to
        // the bullet's first position.
        startPos = new Vector2();
        endPos = new Vector2();

        tex = screen.getGame().getSpriteManager().getBullet();

        width = tex.getRegionWidth();
        height = tex.getRegionHeight();

        // Stored in the inherited pe field, so Entity.dispose releases it; images are looked up in
        // the internal root.
        pe = new ParticleEffect();
        pe.load(Gdx.files.internal("particles/fire.party"), Gdx.files.internal(""));
        pe.start();

        defineBody(screen, pos);
    }

    public void defineBody(PlayScreen screen, Vector2 pos) {
        BodyDef bodyDef = new BodyDef();
        // The body starts at the player's body position, not at pos; pos is used only as a
        // direction.
        bodyDef.position.set(screen.getPlayer().getPosition());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // nor() scales pos to unit length in place, which changes the caller's vector. For pos
        // (3,4) it becomes (0.6,0.8), and at speed 9 the velocity is (5.4,7.2).
        bodyDef.linearVelocity.set(pos.nor().x * bulletSpeed, pos.nor().y * bulletSpeed);
        CircleShape shape = new CircleShape();
        shape.setRadius(0.06f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.restitution = bulletRestitution;
        fixtureDef.friction = 0;
        fixtureDef.density = 1f;

        // It hits both wall kinds, aliens, containers and breakables but not the player or other
        // bullets.
        fixtureDef.filter.categoryBits = BIT_BULLETS;
        fixtureDef.filter.maskBits = BIT_DESTROY | BIT_WALLS | BIT_ALIENS | BIT_OBJECTS | BIT_BREAKABLE;

        body = screen.getWorld().createBody(bodyDef);
        // Tagging the fixture and storing this Bullet as body user data lets a contact be mapped
        // back to this entity.
        body.createFixture(fixtureDef).setUserData("collide");
        body.setUserData(this);

        // Box2D copies the shape into the fixture, so the shape can be disposed once the fixture
        // exists.
        shape.dispose();
    }

    @Override
    public void draw(SpriteBatch sb) {
        // The particle trail is drawn first, so the bullet sprite covers it.
        pe.draw(sb);
        // Body position times 100 gives pixels. Subtracting half the size and rotating about the
        // sprite centre by angle keeps the sprite centred on the body.
        sb.draw(tex, body.getPosition().x * 100.0f - width / 2, body.getPosition().y * 100.0f - height / 2,
                width / 2, height / 2, width, height, 1.0f, 1.0f, angle);
    }

    @Override
    public void update(float dt) {

        if (tipTimer < maxTipTimer){
            tipTimer += dt;
        } else {
            tipTimer = 0;
            points.add(new Vector2(getPosition().x * 100.0f, getPosition().y * 100.0f));// This saves the points for output to a file
        }


        // The previous end becomes the new start and a fresh snapshot of the body position becomes
        // the new end, so dx and dy are the movement since the last update.
        setStartPos(getEndPos());
        setEndPos(new Vector2(getPosition().x, getPosition().y));

        float dx = getEndPos().x - getStartPos().x;
        float dy = getEndPos().y - getStartPos().y;

        // atan2 gives the heading in radians, which setAngle turns into degrees minus 90. Moving
        // along +x gives 0 rad, then 0 degrees, then an angle of -90.
        angle = (float) Math.atan2(dy, dx);
        setAngle((float) Math.toDegrees(angle));

        if (light != null) {
            light.setPosition(getX(), getY());
        }

        // angle already holds degrees minus 90, so the emitter range is the heading minus 180,
        // plus or minus 20 degrees, pointing backwards. For a heading of 0 the range is -200 to
        // -160.
        pe.getEmitters().first().getAngle().setHigh(angle - 90 - 20, angle - 90 + 20);
        pe.getEmitters().first().getAngle().setLow(angle - 90);


        Vector2 startPoint = new Vector2(getX() * 100.0f, getY() * 100.0f);


        // A 10-pixel offset rotated to the heading minus 180. For a heading of 0 that is (-10,0),
        // which puts the effect 10 pixels behind the bullet.
        Vector2 endPoint = new Vector2(1, 0).rotate(angle - 90).scl(10).add(startPoint);

        pe.setPosition(endPoint.x, endPoint.y);
        pe.update(dt);
        // Restarting the effect whenever it finishes keeps the trail continuous.
        if (pe.isComplete())
            pe.reset();

    }

    @Override
    public void collision(Entity e, boolean begin) {
        // Alien and ship contacts add score on every call, whatever begin is and even after remove
        // is set; the bullet is not stopped by them.
        if (e.type == Enums.EntityType.ALIEN) {
            killEnemy();
        }

        if (e.type == Enums.EntityType.SHIP) {
            killEnemy();
        }

        // Wall and breakable handling is skipped once the bullet is flagged, so along this path
        // destroy and its sound run at most once.
        if (!remove) {
            if (e.type == Enums.EntityType.RED_WALL) {
                destroy();
            }
            if (e.type == Enums.EntityType.GREY_WALL) {
                deflect();
            }

            // Only an intact breakable stops the bullet: the first bullet breaks it and is
            // destroyed, and a contact with an already broken one does nothing here.
            if (e.type == Enums.EntityType.BREAKABLE) {
                Breakable temp = (Breakable) e;
                if (!temp.isBroke()) {
                    temp.setBroke(true);
                    destroy();

                }
            }
        }

    }

    private void deflect(){
        // With maxBounces at 10, contacts one to ten play the reflect sound and the eleventh
        // destroys the bullet. The bounce itself comes from restitution, not from this code.
        if (bounce < maxBounces){
            bounce++;
            screen.getGame().getSoundManager().playLaserReflected();// used to implement the sound effect
        } else {
            destroy();
        }
    }

    private void destroy(){
        // Only the light is taken out here. The body stays in the world, and remove is the flag
        // that isRemove reports.
        light.remove();
        remove = true;
        screen.getGame().getSoundManager().playLaserDestroyed();// used to implement the sound effect
    }

    public void printCoords(){
        try {
            System.out.println("Run code");
            // Creates or overwrites values.txt in the working directory. A missing path and an
            // unknown encoding are both IOExceptions, so both end up in the catch.
            PrintWriter writer = new PrintWriter("values.txt", "UTF-8");

            for (Vector2 p: points){
                int x = (int) p.x; // Gets the x coordinate of the point
                int y = (int) p.y; // Gets the y coordinate of the point


                // Each point becomes one JSON-like object followed by a comma; for example (123.7,
                // 45.2) is written as { "x":123, "y":45 },
                writer.println("{ \"x\":" + x + ", \"y\":" + y + " },");// writes the vertex code

            }

            // Closing flushes the buffered lines to the file.
            writer.close();
        } catch (IOException e) {

            System.out.println("Do not run code");
        }
    }


    private void killEnemy(){
        screen.setScore(screen.getScore() + 1000); // Increments the score by thousand


    }

    public Vector2 getStartPos() {
        return startPos;
    }

    public void setStartPos(Vector2 startPos) {
        this.startPos = startPos;
    }

    public Vector2 getEndPos() {
        return endPos;
    }

    public void setEndPos(Vector2 endPos) {
        this.endPos = endPos;
    }

    public void setAngle(float angle) {
        // The stored angle is offset by -90 degrees, and both draw and the particle code in update
        // rely on this offset.
        this.angle = angle - 90;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Override
    public boolean isRemove() {
        return remove;
    }

    @Override
    public float getX() {
        // Returns world units, unlike the pixel values used for drawing.
        return body.getPosition().x;
    }

    @Override
    public float getY() {
        return body.getPosition().y;
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public Vector2 getPosition() {
        return body.getPosition();
    }

    public PointLight getLight() {
        return light;
    }
}
