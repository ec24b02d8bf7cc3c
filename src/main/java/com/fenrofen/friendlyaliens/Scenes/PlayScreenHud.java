/*
 * Draws the in-game bar for a running PlayScreen: hint, help, score, gravity, ammo, gravity toggle
 * and pause on one row, with the time bonus underneath. update must be called every frame; it
 * copies score, ammo, bonus and gravity state from the screen into the labels, then acts and draws
 * the stage itself. The constructor has to run addLabels and addButtons before addTable, because
 * addTable places what those two create. Help and pause hide the bar and hand over to a new
 * HelpScreen or PauseScreen that is given this PlayScreen.
 */
package com.fenrofen.friendlyaliens.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Screens.HelpScreen;
import com.fenrofen.friendlyaliens.Screens.PauseScreen;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;
import com.fenrofen.friendlyaliens.Screens.TipScreen;

public class PlayScreenHud extends BaseHud {

    private PlayScreen screen;

	private Label lblGravity;
    private Label lblScore;
	private Label lblTime;
    private Label lblAmmo;
	private Label lblLevel;

	private TextButton btnPause;
	private TextButton btnGravity;
	private TextButton btnHint;
	private TextButton btnHelp;

	public PlayScreenHud(PlayScreen screen) {
        super(screen.getGame());
        this.screen = screen;

		addLabels();
		addButtons();
		addTable();

	}

	@Override
	public void update() {

		// The texts are rebuilt every frame from the screen's getters, so the starting texts set
		// in addLabels show only until the first update.
		lblScore.setText("SCORE\n" + screen.getScore());
        lblAmmo.setText("AMMO\nx" + screen.getRemainingBullets());
		lblTime.setText("BONUS\n" + screen.getTimeBonus());

		if (screen.getGravity()) {
			lblGravity.setText("GRAVITY\nON");
		} else {
			lblGravity.setText("GRAVITY\nOFF");
		}

        // act advances actions and draw renders, so the HUD draws itself here rather than being
        // drawn by the screen.
        stage.act();
        stage.draw();
	}

	private void addTable() {

        final int width = 230;
		final int padBottom = 4;
		int padSide = 40;
		container.add(btnHint);
		// pad(top, left, bottom, right) puts 40 units on both sides of the help and gravity
		// buttons, separating them from the labels.
		container.add(btnHelp).pad(0, padSide, 0, padSide);
        container.add(lblScore).width(width).padBottom(padBottom);
		container.add(lblGravity).width(width).padBottom(padBottom);
        container.add(lblAmmo).width(width).padBottom(padBottom);
		container.add(btnGravity).pad(0, padSide, 0, padSide);
		container.add(btnPause);
		// The bonus label, kept up to date in update(), sits under the bar.
		container.row();
		// colspan(7) matches the seven cells in the row above.
		container.add(lblTime).colspan(7);
	}

	private void addLabels() {

        lblScore = new Label("SCORE\n0", screen.getGame().getSkin(), "smallFont");
		lblScore.setAlignment(Align.center);

        lblAmmo = new Label("AMMO\nx 5", screen.getGame().getSkin(), "smallFont");
        lblAmmo.setAlignment(Align.center);

		lblGravity = new Label("GRAVITY\nON", screen.getGame().getSkin(), "smallFont");
		lblGravity.setAlignment(Align.center);

		lblLevel = new Label("LVL\n" + PlayScreen.STAGE + "-" + screen.getLevel().getLevelNo(), screen.getGame().getSkin(), "smallFont");
		lblLevel.setAlignment(Align.center);

		lblTime = new Label("BONUS\n10000", screen.getGame().getSkin(), "smallFont");
		lblTime.setAlignment(Align.center);

	}

	private void addButtons() {

		btnHint = new TextButton("", screen.getGame().getSkin(), "btnHint");
		btnHint.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				screen.getPlayer().setFlipped(true);
					screen.getPlayer().update(Gdx.graphics.getDeltaTime());
				// The tip screen opens only when the hint is locked and ad-free is off; otherwise
				// each click toggles the static HINT_ON.
				if (!PlayScreen.HINT_UNLOCKED && !DataManager.dm.isAdFree()) {
					// Nothing is disposed here; TipScreen is given this PlayScreen.
					screen.getGame().setScreen(new TipScreen(screen.getGame(), screen));
				} else {
					PlayScreen.HINT_ON = !PlayScreen.HINT_ON;
				}
			}
		});

		btnHelp = new TextButton("", screen.getGame().getSkin(), "btnHelp");
		btnHelp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				// An invisible container is not drawn, so the bar disappears while the help screen
				// is up.
				container.setVisible(false);
				screen.getGame().setScreen(new HelpScreen(screen.getGame(), screen));
			}
		});

        btnPause = new TextButton("", screen.getGame().getSkin(), "btnPause");

		btnPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				container.setVisible(false);
				screen.getGame().setScreen(new PauseScreen(screen.getGame(), screen));
            }
		});

		btnGravity = new TextButton("", screen.getGame().getSkin(), "btnGravity");

		btnGravity.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				// The label is set from isGravity read after the switch, so it shows the state the
				// screen actually ended up in.
				screen.switchGravity(!screen.isGravity());
				if (screen.isGravity()) {
					lblGravity.setText("GRAVITY\nON");
				} else {
					lblGravity.setText("GRAVITY\nOFF");
				}
			}
		});
	}
}
