/*
 * Lays the tip HUD over a frozen level. Each frame it redraws the given PlayScreen with draw only
 * and never calls update, so no time passes in that level, then calls game.drawBackground with the
 * HUD and updates the HUD.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.TipHud;

public class TipScreen extends BaseScreen {

    private PlayScreen playScreen;

    public TipScreen(GameProject game, PlayScreen playScreen) {
        super(game);

        this.playScreen = playScreen;
        hud = new TipHud(this);
        Gdx.input.setInputProcessor(hud.getStage());
    }

    @Override
    public void render(float delta) {
        playScreen.draw();
        game.drawBackground(hud);
        hud.update();
    }

    public PlayScreen getPlayScreen() {
        return playScreen;
    }
}
