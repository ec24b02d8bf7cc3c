/*
 * Shows the splash HUD while the asset manager loads, then moves on to the main menu. It leaves
 * only when loading has finished and proceed has been set through setProceed. At that point it
 * builds the sound and sprite managers from the loaded assets.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Managers.AudioManager;
import com.fenrofen.friendlyaliens.Managers.SpriteManager;
import com.fenrofen.friendlyaliens.Scenes.SplashScreenHud;

public class SplashScreen extends BaseScreen {

    private boolean proceed;

    public SplashScreen(GameProject game) {
        super(game);

        game.launchBanner();
        hud = new SplashScreenHud(this);
        proceed = false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update() is called first, so loading moves forward every frame even before proceed is
        // set.
        if (game.getAssetManager().update() && proceed) {

            game.setSoundManager(new AudioManager(game.getAssetManager()));
            game.setSpriteManager(new SpriteManager(game.getAssetManager()));
            game.setScreen(new MainMenuScreen(game));
        }

        hud.update();
    }

    public void setProceed(boolean proceed) {
        this.proceed = proceed;
    }
}
