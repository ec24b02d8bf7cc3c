package com.fenrofen.friendlyaliens.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.Screens.GameOverScreen;
import com.fenrofen.friendlyaliens.Screens.LevelSelectScreen;
import com.fenrofen.friendlyaliens.Screens.MainMenuScreen;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

/**
 * End screen shown after a failed mission, offering menu, retry and a gameplay tip.
 */
public class GameOverHud extends BaseHud{

    private GameOverScreen screen;


    public GameOverHud(GameOverScreen screen){
        super(screen.getGame());
        this.screen = screen;




        // The button has no text; its look comes entirely from the "btnMenu" skin style.
        TextButton btnBack = new TextButton("",screen.getGame().getSkin(),"btnMenu");       //create a text button
        btnBack.addListener(new ClickListener() {       //create an on click event to define what to do
            @Override
            public void clicked(InputEvent event, float x, float y) {

                screen.getGame().getSoundManager().playSfxClick();
                // The screen is switched only after the 0.3 second slide-out finishes, so the HUD
                // stays on screen while it animates away.
                container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
                    @Override
                    public void run() {
                        // The game-over screen is disposed before the new screen is set, so
                        // nothing in this runnable may touch this screen's resources after this
                        // line.
                        screen.dispose();
                        screen.getGame().setScreen(new MainMenuScreen(screen.getGame()));                         //sending the user back to the main menu screen when the back button is pressed.
                    }
                })));
            }
        });

        // An empty 100-pixel cell that balances the back button on the left, keeping the 1040-wide
        // title centred in the 1280-wide row.
        TextButton btnSpace = new TextButton("",screen.getGame().getSkin());    //a dummy button used for formatting purposes


        // PlayScreen.STAGE and PlayScreen.LEVEL are static, so the title shows whichever mission
        // was last played.
        Label title = new Label("MISSION " + PlayScreen.STAGE + " - " + PlayScreen.LEVEL + " FAILED",screen.getGame().getSkin(),"largeFont");
        title.setAlignment(Align.center);

        TextButton btnRetry = new TextButton("",screen.getGame().getSkin(),"btnRetry");     //create a text button
        btnRetry.addListener(new ClickListener() {      //create an on click event to define what to do
            @Override
            public void clicked(InputEvent event, float x, float y) {

                screen.getGame().getSoundManager().playSfxClick();
                container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
                    @Override
                    public void run() {
                        screen.dispose();
                        // A new PlayScreen is built from the same static STAGE and LEVEL, which
                        // restarts the same mission.
                        screen.getGame().setScreen(new PlayScreen(screen.getGame()));                           //retrying the level when the retry button is pressed.
                    }
                })));
            }
        });

        // Reads the tip from the play screen kept by the game-over screen, so that play screen
        // must still exist when this HUD is built.
        Label lblTip = new Label("TIP\n" + screen.getPlayScreen().getTip(),screen.getGame().getSkin(),"smallFont");
        lblTip.setAlignment(Align.center);
        lblTip.setWrap(true);

        int width = 1040;
        Label mainText = new Label("Retry",screen.getGame().getSkin(),"largeFont");
        mainText.setAlignment(Align.center);

        Table topRow = new Table();
        Table middleRow = new Table();
        Table bottomRow = new Table();

        topRow.add(btnBack);
        topRow.add(title).width(width);
        topRow.add(btnSpace).size(100);
        topRow.row();



        middleRow.add(mainText).padTop(60).padBottom(60);
        middleRow.row();
        middleRow.add(btnRetry);


        // A 700-pixel width is what lets setWrap break the tip into lines; a wrapping label
        // without a fixed width would not wrap as intended.
        bottomRow.add(lblTip).width(700).padTop(100);






        container.add(topRow);
        container.row();
        container.add(middleRow);
        container.row();
        container.add(bottomRow);


    }

    /**
     * Hardware back leads to level select, unlike the on-screen menu button, which goes to the
     * main menu.
     */
    public void goBack(){

        screen.getGame().getSoundManager().playSfxClick();
        container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
            @Override
            public void run() {
                screen.dispose();
                screen.getGame().setScreen(new LevelSelectScreen(screen.getGame()));                           //sending the user back to the level select screen when the back button is pressed
            }
        })));

    }
}
