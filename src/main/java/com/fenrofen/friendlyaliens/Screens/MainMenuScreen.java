/*
 * Main menu on the shared meteor backdrop; the constructor asks the game to launch the banner,
 * then builds MainMenuHud and routes input to its stage.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.MainMenuHud;

public class MainMenuScreen extends BaseScreen {

	public MainMenuScreen(GameProject game){
		super(game);
		
		game.launchBanner();
		
		hud = new MainMenuHud(this);
		Gdx.input.setInputProcessor(hud.getStage());
		
	}
}
