/*
 * Shows a centred two-line title on a table that fills the stage. The whole stage fades in over
 * one second, holds for one second, then fades out over one second. After that it calls
 * setProceed(true) on the splash screen so that screen can move on.
 */
package com.fenrofen.friendlyaliens.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.Screens.SplashScreen;

public class SplashScreenHud extends BaseHud{

    public SplashScreenHud(final SplashScreen screen){
        super(screen.getGame());

        Table table = new Table();
        table.setFillParent(true);

        Label lblTitle = new Label("Maple Yard\nGames", screen.getGame().getSkin(), "largeFont");
        lblTitle.setAlignment(Align.center);
        table.add(lblTitle);

        stage.addActor(table);

        // alpha(0) makes the stage transparent first, so fadeIn starts from invisible. The
        // Runnable fires only after the three seconds of fading and delay have finished.
        stage.addAction(sequence(alpha(0), fadeIn(1), delay(1), fadeOut(1), run(new Runnable() {
            @Override
            public void run() {
                screen.setProceed(true);
            }
        })));
    }
}
