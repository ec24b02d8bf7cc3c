/*
 * The player character: a static, non-rotating box body placed at the screen's player position. It
 * is drawn as a body sprite plus an arm sprite that turns about the middle of its left edge. The
 * constructor picks the female or default sprites through DataManager, clears any flips left on
 * them and builds the body. update refreshes pos from the body, checkFlip compares the mouse x
 * with pos.x to mirror the sprites and move the arm offset, and setAngle sets the arm rotation
 * used by draw.
 */
package com.fenrofen.friendlyaliens.Entities;

import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_DESTROY;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_PLAYER;
import static com.fenrofen.friendlyaliens.Managers.GlobalVariables.BIT_WALLS;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

public class Player extends Entity{

    private TextureRegion playerArm;

    private float angle;

    /**
     * Horizontal pixel offset of the arm from its centred position: 11 in the normal state, 44
     * when flipped.
     */
    private int gunX;

    private boolean flipped;

    public Player(PlayScreen screen){
        super(screen.getGame());


        if(DataManager.dm.isFemale()) {
            playerArm = game.getSpriteManager().getFemaleGun();
            texture = game.getSpriteManager().getFemale();
        }else {
            playerArm = game.getSpriteManager().getGun();
            texture = game.getSpriteManager().getPlayer();
        }


        width = texture.getRegionWidth();
        height = texture.getRegionHeight();

        gunX = 11;

        // checkFlip flips these regions in place, so any flips left on them are undone here to
        // match the unflipped state that gunX 11 assumes.
        if (playerArm.isFlipY()){
            playerArm.flip(false, true);
        }

        if (texture.isFlipX()){
            texture.flip(true, false);
        }

        definePlayer(screen);
    }

    @Override
    public void update(float dt) {
        // pos is the body centre in pixels plus half the size, which is the sprite corner at the
        // larger x and y, not its centre. checkFlip compares the mouse against it.
        pos.x = body.getPosition().x * 100.0f + width / 2;
        pos.y = body.getPosition().y * 100.0f + height / 2;
    }

    @Override
    public void draw(SpriteBatch sb) {
        // The body sprite is centred on the body and never rotated.
        sb.draw(texture, body.getPosition().x * 100.0f - texture.getRegionWidth() / 2,
                body.getPosition().y * 100.0f - texture.getRegionHeight() / 2, texture.getRegionWidth() / 2, texture.getRegionHeight() / 2,
                texture.getRegionWidth(), texture.getRegionHeight(), 1, 1, 0);

        float x = (body.getPosition().x * 100.0f) - playerArm.getRegionWidth() / 2;

        // Origin (0, half height) makes the arm rotate about the middle of its left edge. It sits
        // gunX pixels right of centre and 6 pixels lower.
        sb.draw(playerArm, x + gunX, body.getPosition().y * 100.0f - playerArm.getRegionHeight() / 2 - 6,
                0, playerArm.getRegionHeight() / 2,
                playerArm.getRegionWidth(), playerArm.getRegionHeight(), 1, 1, angle);

    }

    private void definePlayer(PlayScreen screen) {
        BodyDef bdef = new BodyDef();
        // The player position is used as world units directly, with no division by 100.
        bdef.position.set(screen.getPlayerPos().x, screen.getPlayerPos().y);
        // Static body that collides only with the walls.
        bdef.type = BodyDef.BodyType.StaticBody;
        bdef.fixedRotation = true;

        body = screen.getWorld().createBody(bdef);

        PolygonShape shape = new PolygonShape();
        // Half-extents in world units: a 40x60 sprite gives a 0.4 by 0.6 box.
        shape.setAsBox((width / 2f)/100.0f, (height / 2f)/100.0f);

        FixtureDef fdef = new FixtureDef();
        fdef.filter.categoryBits = BIT_PLAYER;
        fdef.filter.maskBits = BIT_DESTROY | BIT_WALLS;
        fdef.shape = shape;
        fdef.restitution = 0;
        fdef.density = 1;
        fdef.friction = 0.4f;

        body.createFixture(fdef).setUserData("player");
        body.setUserData(this);

        shape.dispose();
    }

    public void checkFlip(){
        // Gdx.input.getX is a screen pixel coordinate. pos is valid only after update has run;
        // before that pos.x is 0, so flipped stays false. With body x 2.0 and width 40, pos.x is
        // 220, and a mouse at 210 flips the player.
        if (Gdx.input.getX() < pos.x){
            flipped = true;
        } else {
            flipped = false;
        }

        // Each flip is applied only when the current state differs, so repeated calls leave the
        // regions unchanged.
        if (flipped){
            gunX = 44;
            if (!texture.isFlipX())
                texture.flip(true, false);
            if (!playerArm.isFlipY())
                playerArm.flip(false, true);
        } else {
            gunX = 11;
            if (texture.isFlipX())
                texture.flip(true, false);
            if (playerArm.isFlipY())
                playerArm.flip(false, true);
        }
    }




    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public void setFlipped(boolean flipped){
        // checkFlip recomputes flipped from the mouse, so a value set here lasts only until the
        // next checkFlip call.
        this.flipped = flipped;
    }
}
