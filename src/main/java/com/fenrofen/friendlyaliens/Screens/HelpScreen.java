/*
 * Help overlay over a play session: draws the play screen, then the background layer, then the
 * HUD. It keeps the inherited dispose, so only the hud is freed and playScreen stays usable for
 * the return trip.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.HelpHud;

public class HelpScreen extends BaseScreen {

	private PlayScreen playScreen;
	
	public HelpScreen(GameProject game, PlayScreen playScreen){
		
		super(game);
		
		this.playScreen = playScreen;
		
		hud = new HelpHud(this);
        Gdx.input.setInputProcessor(hud.getStage());
		
	}

	@Override
	public void render(float delta) {
		playScreen.draw();
		game.drawBackground(hud);
		
		hud.update();
	}
	
	public PlayScreen getPlayScreen(){
		
		return this.playScreen;
		
	}
}
