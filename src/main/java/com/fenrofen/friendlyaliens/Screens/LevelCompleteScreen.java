/*
 * Level complete overlay: the constructor saves the play screen's result and unlocks the next
 * level, and then each frame draws the frozen play session, the background and the stage. Dispose
 * also frees the play session.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Managers.GlobalVariables;
import com.fenrofen.friendlyaliens.Scenes.LevelCompleteHud;

public class LevelCompleteScreen extends BaseScreen{

	private PlayScreen playScreen;

	public LevelCompleteScreen(GameProject game, PlayScreen playScreen){

		super(game);

		this.playScreen = playScreen;

		hud = new LevelCompleteHud(this);
		Gdx.input.setInputProcessor(hud.getStage());

		// Runs once, as soon as the screen is built.
		updateScoreInformation();

	}

	/**
	 * Score slots use LEVEL-1 while unlockLevel gets LEVEL, so with LEVEL 3 slot 2 is read and
	 * written and unlockLevel receives 3.
	 */
	private void updateScoreInformation(){

		int finalScore = playScreen.getFinalScore();

		DataManager.dm.setOverallScore(finalScore);

		// Only a strictly higher score counts: with a stored best of 120 and a final score of 150,
		// slot 2 becomes 150 and setHighScore receives 30; a tie changes nothing.
		if(finalScore > DataManager.dm.getLevelScore(PlayScreen.STAGE, PlayScreen.LEVEL-1)){

			int previousScore = DataManager.dm.getLevelScore(PlayScreen.STAGE, PlayScreen.LEVEL-1);
			int difference = finalScore - previousScore;

			DataManager.dm.setHighScores(PlayScreen.STAGE,  PlayScreen.LEVEL-1, finalScore);
			DataManager.dm.setHighScore(difference);

		}

		// On the last level (LEVEL equal to MAX_LEVELS) nothing is unlocked.
		if(PlayScreen.LEVEL != GlobalVariables.MAX_LEVELS)
			DataManager.dm.unlockLevel(PlayScreen.STAGE, PlayScreen.LEVEL);

	}

	@Override
	public void render(float delta) {
		playScreen.draw();
		game.drawBackground(hud);

		hud.getStage().act();
		hud.getStage().draw();
	}

	@Override
	public void dispose(){

		playScreen.dispose();
		hud.dispose();

	}

	public PlayScreen getPlayScreen(){

		return this.playScreen;

	}
}
