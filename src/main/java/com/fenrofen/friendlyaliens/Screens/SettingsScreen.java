/*
 * Shows the settings HUD and sends all input straight to its stage as soon as the screen is built.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.SettingsHud;

public class SettingsScreen extends BaseScreen {

    public SettingsScreen(GameProject game) {
        super(game);
        hud = new SettingsHud(this);
        Gdx.input.setInputProcessor(hud.getStage());
    }
}
