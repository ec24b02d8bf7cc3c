/*
 * Info menu screen; it inherits BaseScreen's render, so meteors and background animate behind
 * InfoHud, whose stage takes input.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.InfoHud;

public class InfoScreen extends BaseScreen{

	public InfoScreen(GameProject game) {
		
		super(game);
		
		hud = new InfoHud(this);
		Gdx.input.setInputProcessor(hud.getStage());
	}

}
