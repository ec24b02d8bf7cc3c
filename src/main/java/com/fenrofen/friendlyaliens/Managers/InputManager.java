/*
 * Turns touch and key events into aiming and shooting on a PlayScreen. A touch moves the crosshair
 * and turns the player toward it. Holding for half a second, counted in update, arms the shot.
 * Releasing fires a bullet if the shot is armed and bullets remain, and every release, as well as
 * a second finger, resets state through exitShot. update must run each frame for the hold timer to
 * advance, and every handler returns false so no event is marked as consumed.
 */
package com.fenrofen.friendlyaliens.Managers;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

public class InputManager implements InputProcessor {


    // Fields

    private PlayScreen screen;
    /**
     * Last touch point in the cam's world coordinates, kept so update can place the crosshair.
     */
    private float dragX;
    private float dragY;
    private Vector3 worldPos;
    private boolean held;
    private float holdTime;


    // Constructors

    public InputManager(PlayScreen screen) {
        this.screen = screen;
        dragX = 0;
        dragY = 0;
        worldPos = new Vector3();
    }


    // Methods

    public void update(float delta) {
        if (held) {
            holdTime += delta;
            // Once armed, this repeats every frame for as long as the touch is held.
            if (holdTime >= 0.5f) {
                screen.setCrosshairPosition(new Vector2(dragX, dragY));
                screen.setReadyToShoot(true);
                screen.setDrawCrosshair(true);
            }

        }
    }

    // debug keys
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.SPACE) {
            screen.getGame().setScreen(new PlayScreen(screen.getGame()));
        }
        if (keycode == Input.Keys.G) {
            screen.switchGravity(!screen.isGravity());
        }
        if (keycode == Input.Keys.S) {
            screen.logData();
        }
        if (keycode == Input.Keys.H) {
            screen.displayHints();
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        updateMovement(screenX, screenY);
        // A touch from pointer 1 cancels any pending shot instead of starting a hold.
        if (pointer == 1) {
            exitShot();
        }
        else {
            held = true;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        updateMovement(screenX, screenY);

        if (screen.isReadyToShoot())
            screen.setDrawCrosshair(true);

        return false;
    }

    private void updateMovement(int screenX, int screenY) {
        // The crosshair offset is subtracted before unprojecting, so the aim point sits apart from
        // the finger.
        worldPos.set(screenX - screen.getCrosshairOffset().x,screenY - screen.getCrosshairOffset().y, 0);
        screen.getCam().unproject(worldPos);
        dragX = worldPos.x;
        dragY = worldPos.y;
        screen.setCrosshairPosition(new Vector2(dragX, dragY));

        // Angle to face drag point
        float dirX = dragX - screen.getPlayer().getPosition().x*100;
        float dirY = dragY - screen.getPlayer().getPosition().y*100;
        screen.getPlayer().setAngle((float) Math.toDegrees(Math.atan2(dirY, dirX)));
        screen.getPlayer().checkFlip();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        if (screen.isReadyToShoot()) {
            float x = screen.getPlayer().getPosition().x;
            float y = screen.getPlayer().getPosition().y;

            worldPos.set(screenX - screen.getCrosshairOffset().x,screenY - screen.getCrosshairOffset().y, 0);
            screen.getB2dcam().unproject(worldPos);
            // The offset from the player to the release point is not normalized, so its length
            // grows with distance.
            float dx = worldPos.x - x;
            float dy = worldPos.y - y;

            if (screen.getRemainingBullets() > 0) {
                screen.createBullet(new Vector2(dx, dy));
            }
        }
        // Runs whether or not a bullet was created, so releasing before the half-second mark
        // cancels the shot.
        exitShot();

        return false;
    }

    private void exitShot() {
        screen.setReadyToShoot(false);
        screen.setDrawCrosshair(false);
        held = false;
        holdTime = 0;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
