/*
 * Shows the stage selection HUD and sends all input straight to its stage as soon as the screen is
 * built.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.StageSelectHud;

public class StageSelectScreen extends BaseScreen {

    public StageSelectScreen(GameProject game) {
        super(game);
        hud = new StageSelectHud(this);
        Gdx.input.setInputProcessor(hud.getStage());
    }
}
