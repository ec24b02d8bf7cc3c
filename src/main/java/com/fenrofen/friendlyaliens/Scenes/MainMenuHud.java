/*
 * Builds the main menu: a title row with an exit button, a pulsing play button, and a bottom row
 * of five icon buttons above the player's total score. Play, settings and info each slide the
 * container up over 0.3 seconds, then dispose the menu screen and switch. Exit, rate, leaderboards
 * and background act at once without leaving this screen. The total score is read from DataManager
 * once, when the HUD is built, so the label does not change while the menu is showing. goBack ends
 * the application, as the exit button does.
 */
package com.fenrofen.friendlyaliens.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Screens.InfoScreen;
import com.fenrofen.friendlyaliens.Screens.MainMenuScreen;
import com.fenrofen.friendlyaliens.Screens.SettingsScreen;
import com.fenrofen.friendlyaliens.Screens.StageSelectScreen;

public class MainMenuHud extends BaseHud {

	public MainMenuHud(final MainMenuScreen screen) {

		super(screen.getGame());

		// The click sound is played before Gdx.app.exit, which asks the platform to close the
		// application.
		final TextButton btnExit = new TextButton("", screen.getGame().getSkin(), "btnExit");
		btnExit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				Gdx.app.exit();
			}
		});

		// This empty button mirrors the exit button's slot so the title stays centred in the top
		// row.
		final TextButton btnSpace = new TextButton("", screen.getGame().getSkin());


		final Label title = new Label("FRIENDLY ALIENS", screen.getGame().getSkin(), "largeFont");
		title.setAlignment(Align.center);

		final TextButton play = new TextButton("PLAY", screen.getGame().getSkin(), "btnLargeFont");

		final TextButton btnRate = new TextButton("", screen.getGame().getSkin(), "btnRate");
		final TextButton btnLeaderboards = new TextButton("", screen.getGame().getSkin(), "btnLeaderboards");

		final TextButton btnSettings = new TextButton("", screen.getGame().getSkin(), "btnSettings");
		final TextButton btnInfo = new TextButton("", screen.getGame().getSkin(), "btnInfo");

		final TextButton btnBackground = new TextButton("", screen.getGame().getSkin(), "btnBackground");
		btnBackground.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				// game comes from BaseHud; the background is changed in place and the menu stays
				// up.
				game.getBackground().changeBackground();
			}
		});

		final Label overallScore = new Label("Total Score: " + DataManager.dm.getOverallScore(), screen.getGame().getSkin(), "smallFont");
		overallScore.setAlignment(Align.center);

		// The screen change runs in Actions.run at the end of the sequence, so the menu is
		// disposed only after the 0.3-second move to y 720 has finished.
		play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				container.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f), Actions.run(new Runnable() {
					@Override
					public void run() {
						screen.dispose();
						screen.getGame().setScreen(new StageSelectScreen(screen.getGame()));
					}
				})));
			}
		});

		btnRate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				// Opens the link with the platform's default handler through Gdx.net.openURI,
				// while the game keeps running.
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.fenrofen.friendlyaliens&hl=en_GB");
			}
		});
		btnLeaderboards.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				// Showing the leaderboard is handed to the shared GameProject.actionManager.
				GameProject.actionManager.getLeaderboardGPGS();
			}
		});

		btnSettings.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				container.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f), Actions.run(new Runnable() {
					@Override
					public void run() {
						screen.dispose();
						screen.getGame().setScreen(new SettingsScreen(screen.getGame()));
					}
				})));

			}
		});

		btnInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				container.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f), Actions.run(new Runnable() {
					@Override
					public void run() {
						screen.dispose();
						screen.getGame().setScreen(new InfoScreen(screen.getGame()));
					}
				})));
			}
		});

		// The fixed title width sets the spacing between the exit button and the spacer on either
		// side of it.
		final int width = 1040;

		final Table topRow = new Table();
		final Table middleRow = new Table();
		final Table bottomRow = new Table();

		topRow.add(btnExit);
		topRow.add(title).width(width);
		// Size 100 matches the width of the exit button so that the 1040-wide title sits centred.
		topRow.add(btnSpace).size(100);
		topRow.row();

		// 140 units of padding above and below keep the play button apart from the top and bottom
		// rows.
		middleRow.add(play).padTop(140).padBottom(140);
		middleRow.row();

		bottomRow.add(btnBackground);
		bottomRow.add(btnLeaderboards);
		bottomRow.add(btnRate);
		bottomRow.add(btnInfo);
		bottomRow.add(btnSettings);
		bottomRow.row();
		// The score sits on its own row and spans the columns of the five icon buttons above it.
		bottomRow.add(overallScore).colspan(5);

		container.add(topRow);
		container.row();
		container.add(middleRow);
		container.row();
		container.add(bottomRow);

		// The pulse repeats forever: 0.8 seconds fading in and 0.4 seconds fading out, a
		// 1.2-second cycle.
		play.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.8f), Actions.fadeOut(0.4f))));

	}

	@Override
	public void goBack() {
		game.getSoundManager().playSfxClick();
		Gdx.app.exit();
	}

}
