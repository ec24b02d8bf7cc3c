/*
 * Game over overlay: each frame draws the frozen play session, then the background layer, then its
 * stage. It owns the play screen, so disposing it also disposes that session.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Scenes.GameOverHud;

public class GameOverScreen extends BaseScreen {

	private PlayScreen playScreen;
	
	public GameOverScreen(GameProject game, PlayScreen playScreen){
		
		super(game);
		
		this.playScreen = playScreen;
		
		hud = new GameOverHud(this);
        Gdx.input.setInputProcessor(hud.getStage());
		
	}

	@Override
	public void render(float delta) {
		playScreen.draw();
		game.drawBackground(hud);
		
		// Without an argument, act uses the frame delta from Gdx.graphics.
		hud.getStage().act();
		hud.getStage().draw();
	}
	
	@Override
	public void dispose(){
		
		// The play session is not resumed from here, so its resources are freed with this screen.
		playScreen.dispose();
		hud.dispose();
		
	}
	
	public PlayScreen getPlayScreen(){
		
		return this.playScreen;
		
	}
}
