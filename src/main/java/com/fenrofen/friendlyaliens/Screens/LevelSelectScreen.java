/*
 * Level selection screen on the shared meteor backdrop; its stage becomes the input processor so
 * LevelSelectHud's buttons receive touches.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.LevelSelectHud;

public class LevelSelectScreen extends BaseScreen {

	public LevelSelectScreen(GameProject game) {
		super(game);
		
		hud = new LevelSelectHud(this);
        Gdx.input.setInputProcessor(hud.getStage());
		
	}

}
