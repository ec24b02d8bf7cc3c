/*
 * Pause overlay: each frame draws the play screen and the background layer beneath the HUD. The
 * inherited dispose frees only the hud, so the paused session stays available.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.PauseHud;

public class PauseScreen extends BaseScreen {

	private PlayScreen playScreen;
	
	public PauseScreen(GameProject game, PlayScreen playScreen){
		
		super(game);
		
		this.playScreen = playScreen;

		hud = new PauseHud(this);
        Gdx.input.setInputProcessor(hud.getStage());
		
	}
	
	@Override
	public void render(float delta) {
		
		// Calls draw rather than render, so the play screen is drawn but not advanced.
		playScreen.draw();
		game.drawBackground(hud);
		
		hud.update();
		
	}
	
	public PlayScreen getPlayScreen(){
		
		return this.playScreen;
		
	}
}
