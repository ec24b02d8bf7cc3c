/*
 * Builds the level grid for the current stage inside a paged scroll pane, with a back button and a
 * stage heading above it. The constructor reads each level's unlocked flag and best score from
 * DataManager and its star thresholds from the level data. From those it picks a skin style and
 * wires a click listener, and createNewTable then lays the finished buttons out. Both ways out
 * slide the container up off screen over 0.3 seconds, and only then dispose this screen and switch
 * to the next one.
 */
package com.fenrofen.friendlyaliens.Scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Level;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Managers.GlobalVariables;
import com.fenrofen.friendlyaliens.Managers.PagedScrollPane;
import com.fenrofen.friendlyaliens.Screens.LevelSelectScreen;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;
import com.fenrofen.friendlyaliens.Screens.StageSelectScreen;

public class LevelSelectHud extends BaseHud {

	//  Scene specific
	private LevelSelectScreen screen;

	//  Layout specific
	private final int COLSPAN = 5;
	private final int SIZE = 100;
	private final int PAD = 0;
	private int buttonWidth = 120;
	private int buttonHeight = 160;

	// Scene2d
	private TextButton[] levels;
	private Table tableLevel;
	private Label title;
	private PagedScrollPane scrollPane;
	private Label title2;
	private Level level;

	public LevelSelectHud(LevelSelectScreen screen) {

		super(screen.getGame());
		this.screen = screen;
		
		// The pane forces horizontal scrolling only, so pages are swiped sideways; tableLevel is
		// the only page added.
		scrollPane = new PagedScrollPane();
		tableLevel = new Table();
		tableLevel.setSize(1280f, 720f);
		scrollPane.setForceScroll(true, false);
		scrollPane.setFlingTime(0.6f);
		scrollPane.setPageSpacing(2f);
		scrollPane.setFadeScrollBars(false);


		scrollPane.addPage(tableLevel);

		final TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");
		btnBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				goBack();
			}
		});

		final TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

		Label title = new Label("STAGE " + PlayScreen.STAGE, screen.getGame().getSkin(), "largeFont");
		title.setAlignment(Align.center);

		Table topRow = new Table();

		final int width = 1040;

		topRow.add(btnBack);
		topRow.add(title).width(width);
		// The empty spacer takes a SIZE-square cell on the right to balance the back button on the
		// left.
		topRow.add(btnSpace).size(SIZE);
		topRow.row();

		container.add(topRow);
		container.row();

		container.add(scrollPane);

		final Label lblLocked = new Label("", screen.getGame().getSkin(), "smallFont");
		lblLocked.setAlignment(Align.center);

		title2 = new Label("", screen.getGame().getSkin(), "smallFont");
		title2.setAlignment(Align.center);

		levels = new TextButton[GlobalVariables.MAX_LEVELS_PER_STAGE];

		for (int i = 0; i < levels.length; i ++) {

			final int levelNo = i + 1;

			// Status and score are looked up with the zero-based index i, while the level data
			// below uses the one-based levelNo.
			final boolean unlocked = DataManager.dm.getLevelStatus(PlayScreen.STAGE, i);

			final int score = DataManager.dm.getLevelScore(PlayScreen.STAGE, i);

			level = GameProject.getLevelData(PlayScreen.STAGE, levelNo);

			String buttonText = "";
			String buttonStyle = "";

				// Locked levels get btn1 and no text, and unlocked levels with score 0 get btn2.
				// Otherwise the score is compared with the star thresholds: with thresholds 500
				// and 800, a score of 400 gives btn3, 650 gives btn4, and 800 or more gives btn5.
				if (unlocked) {

					buttonText = "" + levelNo;

					if (score != 0) {

						if(score >= level.getStarTwoScore()) {

							if (score >= level.getStarThreeScore()) {

								buttonStyle = "btn5";

							} else {

								buttonStyle = "btn4";

							}

						} else {

							buttonStyle = "btn3";

						}

							} else {

								buttonStyle = "btn2";

							}

						} else {

							buttonStyle = "btn1";

						}

				levels[i] = new TextButton(buttonText, screen.getGame().getSkin(), buttonStyle);

				levels[i].addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {

						// unlocked was captured when the button was built, so a level unlocked
						// later only becomes clickable once this HUD is built again.
						if (unlocked){

							screen.getGame().getSoundManager().playSfxClick();
							// The chosen level number goes into the static PlayScreen.LEVEL before
							// the new PlayScreen is constructed.
							PlayScreen.LEVEL = levelNo;
							container.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f), Actions.run(new Runnable() {

								@Override
								public void run() {
									// The switch runs inside Actions.run at the end of the
									// sequence, so it happens only after the slide has finished.
									screen.dispose();
									screen.getGame().setScreen(new PlayScreen(screen.getGame()));
								}
							})));

						} else {

							screen.getGame().getSoundManager().playLockedClick();
							GameProject.actionManager.displayMessage("Level Locked");

						}
					}
				});
		}

		createNewTable();
	}

	private void createNewTable() {

		// Clearing first lets the table be rebuilt without doubling its cells.
		tableLevel.clear();

		tableLevel.add(title).width(1280f).colspan(COLSPAN).row();
		for (int i = 0; i < levels.length; i ++) {
			int levelNo = i + 1;
			// Every fifth button, with levelNo running 1 to 15, ends a row, giving three rows of
			// five.
			if (levelNo % COLSPAN == 0) {
				// pad(0, 0, 2, 0) leaves a 2-unit gap under each button only.
				tableLevel.add(levels[i]).width(buttonWidth).height(buttonHeight).pad(0, 0, 2, 0).row();
				tableLevel.row();
			} else {
				tableLevel.add(levels[i]).width(buttonWidth).height(buttonHeight).pad(0, 0 , 2, 0);
			}
		}
	}

	@Override
	public void goBack() {
		screen.getGame().getSoundManager().playSfxClick();
		container.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				screen.dispose();
				screen.getGame().setScreen(new StageSelectScreen(screen.getGame()));
			}
		})));
	}
}
