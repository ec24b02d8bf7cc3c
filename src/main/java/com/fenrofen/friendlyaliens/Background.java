/*
 * Loads background1 to background3 from the internal backgrounds folder as repeating textures.
 * Each frame, update advances a horizontal offset, and render draws the current image stretched
 * over 1280x720, sampling from that offset so the picture slides sideways. changeBackground steps
 * to the next image and keeps the offset.
 */
package com.fenrofen.friendlyaliens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * The slowly scrolling picture behind every screen, drawn over the 1280x720 HUD view; the main
 * menu's background button steps through the images.
 */
public class Background implements Disposable {

    private static final int IMAGES = 3;
    private static final float SCROLL_SPEED = 10f;

    private Array<Texture> images = new Array<Texture>();
    private int current;
    private float scroll;

    public Background() {
        for (int i = 1; i <= IMAGES; i++) {
            Texture image = new Texture(Gdx.files.internal("backgrounds/background" + i + ".png"));
            // Repeat wrap lets the source rectangle run past the image's right edge and continue
            // from its left edge.
            image.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            images.add(image);
        }
    }

    public void render(SpriteBatch batch) {
        Texture image = images.get(current);
        batch.draw(image, 0, 0, 1280, 720, (int) scroll, 0, image.getWidth(), image.getHeight(), false, false);
    }

    public void update(float delta) {
        // Wraps at the image width: at 10 px/s, half a second from 1020 on a 1024-wide image gives
        // 1025 % 1024 = 1.
        scroll = (scroll + delta * SCROLL_SPEED) % images.get(current).getWidth();
    }

    public void changeBackground() {
        current = (current + 1) % images.size;
    }

    @Override
    public void dispose() {
        for (Texture image : images) image.dispose();
    }
}
