/*
 * Builds the pause overlay shown over a running level; it holds the pause screen and, through it,
 * the paused PlayScreen. The menu and retry buttons end the level: each calls checkAdCount on the
 * play screen, disposes it and the pause screen, and then opens a new screen. Resume goes through
 * goBack, which disposes only the pause screen and sets the same PlayScreen object back, so the
 * level carries on from where it stopped. All three slide the container up over 0.3 seconds before
 * switching.
 */
package com.fenrofen.friendlyaliens.Scenes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.Screens.LevelSelectScreen;
import com.fenrofen.friendlyaliens.Screens.PauseScreen;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

public class PauseHud extends BaseHud {

	//  Scene specific
	private PauseScreen screen;

	public PauseHud(PauseScreen screen) {

		super(screen.getGame());

		this.screen = screen;

		final TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnMenu");

		btnBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				container.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f), Actions.run(new Runnable() {
					@Override
					public void run() {

					    // checkAdCount runs while the play screen is not yet disposed, and both
					    // screens are disposed before the level select screen is set.
					    screen.getPlayScreen().checkAdCount();
						screen.getPlayScreen().dispose();
						screen.dispose();

						screen.getGame().setScreen(new LevelSelectScreen(screen.getGame()));
					}
				})));

			}
		});

        // Stage and level are read from the static fields on PlayScreen; LEVEL is the value the
        // level select grid stored.
        Label title = new Label("MISSION " + PlayScreen.STAGE + " - " + PlayScreen.LEVEL + " PAUSED", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);

        Label mainText = new Label("Resume", screen.getGame().getSkin(), "largeFont");
        mainText.setAlignment(Align.center);
        
        final Label lblTip = new Label("TIP\n" + screen.getPlayScreen().getTip(), screen.getGame().getSkin(), "smallFont");
        lblTip.setAlignment(Align.center);
        // Wrapping relies on the 700 width given to this label's cell below, so long tips break
        // over several lines.
        lblTip.setWrap(true);

		final TextButton btnRetry = new TextButton("", screen.getGame().getSkin(), "btnRetry");

		btnRetry.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				container.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f), Actions.run(new Runnable() {
					@Override
					public void run() {

                        // Retry leaves PlayScreen.STAGE and PlayScreen.LEVEL untouched and builds
                        // a fresh PlayScreen after disposing the old one.
                        screen.getPlayScreen().checkAdCount();
						screen.getPlayScreen().dispose();
						screen.dispose();

						screen.getGame().setScreen(new PlayScreen(screen.getGame()));
					}
				})));
			}
		});

        final TextButton btnResume = new TextButton("", screen.getGame().getSkin(), "btnResume");

        btnResume.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                goBack();
            }
        });

        final int width = 1040;

        final Table topRow = new Table();
        final Table middleRow = new Table();
        Table bottomRow = new Table();

        topRow.add(btnBack);
        topRow.add(title).width(width);
        topRow.add(btnRetry);
        topRow.row();

        middleRow.add(mainText).padTop(60).padBottom(60);
        middleRow.row();
        middleRow.add(btnResume);

        bottomRow.add(lblTip).width(700).padTop(100);

        container.add(topRow);
        container.row();
        container.add(middleRow);
        container.row();
        container.add(bottomRow);
		
	}

	@Override
	public void goBack() {
		screen.getGame().getSoundManager().playSfxClick();
		container.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				screen.dispose();
				screen.getGame().setScreen(screen.getPlayScreen());
			}
		})));
	}
}
