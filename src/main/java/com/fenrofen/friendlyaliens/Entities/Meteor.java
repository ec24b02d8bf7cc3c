/*
 * A drifting, spinning rock that enters from just outside the 1280x720 pixel area and heads toward
 * a random point inside it. The constructor picks a random sprite, reads its size, then builds a
 * gravity-free circular body whose velocity points from the spawn point to that target. update
 * copies the rotation and sets remove once the body leaves the area by more than one sprite width.
 * Drawing goes through render, and the removal flag is read with getRemove.
 */
package com.fenrofen.friendlyaliens.Entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.friendlyaliens.GameProject;

import java.util.Random;

public class Meteor extends Entity {

    /**
     * body, width, height and remove hide the Entity fields. getBody is overridden to return this
     * body, but the inherited isRemove reads the base flag, so this meteor's flag is read through
     * getRemove.
     */
    private Body body;
    private Random random = new Random();


    private TextureRegion tex;
    private int width;
    private int height;
    private boolean remove;

    private float angle;

   public Meteor(GameProject game, World world){
       super(game);
       // The index runs from 0 to the number of meteor sprites minus one.
       tex = game.getSpriteManager().getMeteor(random.nextInt(game.getSpriteManager().getMeteors().size()));

       width = tex.getRegionWidth();
       height = tex.getRegionHeight();

       // The size must be known first, because the spawn point and the circle radius both come
       // from width.
       createBody(world);

       remove = false;

       angle = 0;
   }

    @Override
    public void update(float delta){
        angle = (float) Math.toDegrees(body.getAngle());
        float y = body.getPosition().y * 100.0f;
        float x = body.getPosition().x * 100.0f;

        // The margin is one full sprite width, larger than the half width used for spawning. A
        // 64-pixel meteor that spawns at x -32 is removed only once x drops below -64.
        if (x < 0 - width || x > width + 1280 || y < 0 - width || y > width + 720){
            remove = true;
        }


    }

    public void render(SpriteBatch sb){
        // The y coordinate is cast to int, which snaps the sprite to whole pixels vertically.
        sb.draw(tex, body.getPosition().x * 100.0f - width /2,
                (int) (body.getPosition().y * 100.0f - height /2),
                width /2, height /2,
                width, height,
                1, 1, angle);
    }

    private void createBody(World world){
        Vector2 spawnPoint = getSpawnPoint();
        // The target is a random pixel inside the area, converted to world units.
        float xPoint = random.nextInt(1280)/100.0f;
        float yPoint = random.nextInt(720)/100.0f;

        float xDis = xPoint - spawnPoint.x;
        float yDis = yPoint - spawnPoint.y;

        Vector2 direction = new Vector2(xDis, yDis);

        BodyDef bd = new BodyDef();
        bd.position.set(spawnPoint.x, spawnPoint.y);
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.gravityScale = 0;
        // nor() normalises in place, so the second call sees a unit vector. From spawn
        // (-0.32,-0.32) toward (6.4,3.6), the direction is about (0.864,0.504) and the velocity
        // about (0.518,0.302).
        bd.linearVelocity.add(direction.nor().x * 0.6f, direction.nor().y * 0.6f);
        // A constant spin of 0.4 radians per second; no angular damping is set.
        bd.angularVelocity = 0.4f;
        body = world.createBody(bd);

        CircleShape cs = new CircleShape();
        // The radius is half the sprite width in world units. width / 2 is integer division, so a
        // 64-pixel sprite gives 0.32.
        cs.setRadius((width/2)/100.0f);

        FixtureDef fd = new FixtureDef();
        // Collides only with fixtures whose category includes this same bit, which other meteors
        // also use.
        fd.filter.categoryBits = 4;
        fd.filter.maskBits = 4;
        fd.shape = cs;
        fd.restitution = 0.6f;

        fd.density = 0.6f;
        fd.friction = 0.2f;

        body.createFixture(fd).setUserData("vortex");
        body.setUserData(this);

        cs.dispose();
    }

    // Picks a spawn point just outside the edges of the screen
    private Vector2 getSpawnPoint(){

        float x = 0, y = 0;

        // nextInt(7) + 1 yields 1 to 7. Sides 1 to 3 lie left of the area at low, middle and high
        // y, side 4 lies past 720 in y at the middle x, and sides 5 to 7 lie right of the area at
        // high, middle and low y.
        int side = random.nextInt(7) + 1;

        if(side == 1){
            x = (0 - width/2)/ 100.0f;
            y = (0 - width/2)/ 100.0f;
        }

        if(side == 2){
            x = (0 - width/2)/ 100.0f;
            // 720/2 is integer division done before the float divide, so 360 / 100 gives 3.6.
            y = 720/2/ 100.0f;
        }

        if(side == 3){
            x = (0 - width/2)/ 100.0f;
            y = (width/2 + 720)/ 100.0f;
        }

        if(side == 4) {
            x = 1280 /2/ 100.0f;
            y = (width / 2 + 720) / 100.0f;
        }

        if(side == 5){
            x = (width/2 + 1280)/ 100.0f;
            y = (width/2 + 720)/ 100.0f;

        }

        if(side == 6){
            x = (width/2 + 1280)/ 100.0f;
            y = 720 /2/ 100.0f;
        }

        if(side == 7){
            x = (width/2 + 1280)/ 100.0f;
            y = (0 - width/2)/ 100.0f;
        }

        if(side == 8) {
            x = 1280 /2/ 100.0f;
            y = (0 - width/2)/ 100.0f;
        }


        return new Vector2(x, y);
    }

    @Override
    public Body getBody(){
        return body;
    }

    public boolean getRemove(){
        return remove;
    }

}
