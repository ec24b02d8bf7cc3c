package com.fenrofen.friendlyaliens.Managers;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

/**
 * Swipes in play: a mostly vertical fling up turns gravity off, down turns it on. Every method
 * returns false so the touch still reaches the InputManager.
 */
public class GestureManager implements GestureDetector.GestureListener {

    private PlayScreen screen;

    public GestureManager(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Screen y grows downward, so a swipe down has a positive velocityY.
        if (Math.abs(velocityY) > Math.abs(velocityX))
            screen.switchGravity(velocityY > 0);
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }
}
