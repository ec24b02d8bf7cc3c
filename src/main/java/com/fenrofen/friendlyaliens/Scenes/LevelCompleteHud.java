/*
 * Builds the level-complete overlay from the finished play screen's scores: it picks a star style,
 * fills three nested tables (top, middle, bottom) and adds them as rows of the container that
 * BaseHud slides in. Every exit path plays a click, slides the container up to y=720 over 0.3 s,
 * and only after that disposes this screen and sets the next one. The next-level path reads and
 * changes the shared static PlayScreen.LEVEL and PlayScreen.STAGE, and checks total stars from
 * DataManager. Hardware back reaches goBack through BaseHud.update.
 */
package com.fenrofen.friendlyaliens.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Managers.GlobalVariables;
import com.fenrofen.friendlyaliens.Screens.LevelCompleteScreen;
import com.fenrofen.friendlyaliens.Screens.LevelSelectScreen;
import com.fenrofen.friendlyaliens.Screens.MainMenuScreen;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;
import com.fenrofen.friendlyaliens.Screens.StageSelectScreen;

public class LevelCompleteHud extends BaseHud{

    private LevelCompleteScreen screen;

    public LevelCompleteHud(LevelCompleteScreen screen){
        super(screen.getGame());
        this.screen = screen;

        String starString;

        // The star thresholds come from the level of the same play screen that produced the score,
        // so score and thresholds belong to one level.
        int finalScore = screen.getPlayScreen().getFinalScore();
        int star2Score = screen.getPlayScreen().getLevel().getStarTwoScore();
        int star3Score = screen.getPlayScreen().getLevel().getStarThreeScore();


        // Each threshold is the lowest score that earns that star count: with star2Score 1000 and
        // star3Score 2000, a final score of 999 gives "1star", 1000 through 1999 gives "2star",
        // and 2000 or more gives "3star".
        if(finalScore < star2Score){
            starString = "1star";
        }else if(finalScore < star3Score){
            starString = "2star";
        }else{
            starString = "3star";
        }

        TextButton btnBack = new TextButton("",screen.getGame().getSkin(),"btnMenu");          //create a text button
        btnBack.addListener(new ClickListener() {           //create an on click event to define what to do
            @Override
            public void clicked(InputEvent event, float x, float y) {

                screen.getGame().getSoundManager().playSfxClick();
                // The run action starts only when the 0.3 s slide-out ends, so the screen is
                // disposed and replaced after the animation rather than during it.
                container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
                    @Override
                    public void run() {
                        screen.dispose();
                        screen.getGame().setScreen(new MainMenuScreen(screen.getGame()));
                    }
                })));
            }
        });

        Label title = new Label("MISSION " + PlayScreen.STAGE + " - " + PlayScreen.LEVEL + " COMPLETE",screen.getGame().getSkin(),"largeFont");        //create a label to display the mission complete message
        title.setAlignment(Align.center);

        // Shows the raw score and both bonuses on separate lines; the final score gets its own
        // larger label below.
        String scoreMessage = "Score: " + screen.getPlayScreen().getScore() + "\nTime Bonus: " + screen.getPlayScreen().getTimeBonus() +
                 "\nAmmo Bonus: " + screen.getPlayScreen().getAmmoBonus();

        Label mainText = new Label(scoreMessage,screen.getGame().getSkin(),"smallFont");              //label used to display text
        mainText.setAlignment(Align.center);

        Label lblFinalScore = new Label("Final Score\n" + screen.getPlayScreen().getFinalScore(),screen.getGame().getSkin(),"largeFont");
        lblFinalScore.setAlignment(Align.center);

        // starString is a skin style name, so this empty-text button only shows the star graphic;
        // it has no listener.
        TextButton stars = new TextButton("",screen.getGame().getSkin(),starString);

        TextButton btnRetry = new TextButton("",screen.getGame().getSkin(),"btnRetry");          //create a text button
        TextButton btnNextLevel = new TextButton("",screen.getGame().getSkin(),"btnForward");   //create a text button
        btnRetry.addListener(new ClickListener() {           //create an on click event to define what to do
            @Override
            public void clicked(InputEvent event, float x, float y) {

                screen.getGame().getSoundManager().playSfxClick();
                container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
                    @Override
                    public void run() {
                        screen.dispose();
                        // Retry builds a fresh PlayScreen without touching STAGE or LEVEL, so the
                        // same level is played again.
                        screen.getGame().setScreen(new PlayScreen(screen.getGame()));
                    }
                })));
            }
        });

        btnNextLevel.addListener(new ClickListener() {          //create an on click event to define what to do
            @Override
            public void clicked(InputEvent event, float x, float y) {

                screen.getGame().getSoundManager().playSfxClick();
                container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
                    @Override
                    public void run() {
                        screen.dispose();
                        // Below the last level of a stage, LEVEL is increased and the next level
                        // starts at once; for example, finishing level 3 sets LEVEL to 4 and opens
                        // a new PlayScreen.
                        if(PlayScreen.LEVEL != GlobalVariables.MAX_LEVELS_PER_STAGE) {                            //advance to the next level, or after the last level move on to the next stage once enough stars are collected
                            PlayScreen.LEVEL++;
                            screen.getGame().setScreen(new PlayScreen(screen.getGame()));
                        }else{

                            // On the last level of stage 1 or 2, STAGE moves up only when the
                            // saved total stars reach that stage's unlock threshold, and the level
                            // select then opens; otherwise the stage select opens and STAGE is
                            // unchanged.
                            if(PlayScreen.STAGE == 1){
                                if(DataManager.dm.getTotalStars() >= GlobalVariables.STAGE_2_UNLOCK){
                                    PlayScreen.STAGE = 2;
                                    screen.getGame().setScreen(new LevelSelectScreen(screen.getGame()));
                                }else{
                                    screen.getGame().setScreen(new StageSelectScreen(screen.getGame()));
                                }
                            }
                            else if(PlayScreen.STAGE == 2){
                                if(DataManager.dm.getTotalStars() >= GlobalVariables.STAGE_3_UNLOCK){
                                    PlayScreen.STAGE = 3;
                                    screen.getGame().setScreen(new LevelSelectScreen(screen.getGame()));
                                }else{
                                    screen.getGame().setScreen(new StageSelectScreen(screen.getGame()));
                                }
                            }
                            else if(PlayScreen.STAGE == 3){
                                // Stage 3 has no further stage, so finishing its last level always
                                // leads to the stage select.
                                screen.getGame().setScreen(new StageSelectScreen(screen.getGame()));
                            }
                        }
                    }
                })));
            }
        });

        int width = 1040;

        Table topRow = new Table();
        Table middleRow = new Table();
        Table bottomRow = new Table();

        topRow.add(btnBack);
        topRow.add(title).width(width);
        // The retry button takes the right-hand cell of the top row, opposite the menu button, on
        // either side of the 1040-wide title.
        topRow.add(btnRetry);
        topRow.row();

        middleRow.add(mainText);
        middleRow.row();
        middleRow.add(lblFinalScore).padTop(20);
        middleRow.row();
        // The bottom padding separates the stars from the next-level row beneath.
        middleRow.add(stars).padBottom(20);




        bottomRow.add(btnNextLevel);



        container.add(topRow);
        container.row();
        container.add(middleRow);
        container.row();
        container.add(bottomRow);



        // Fades in over 0.8 s and out over 0.4 s, so one pulse lasts 1.2 s and repeats for as long
        // as the stage acts.
        stars.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.8f),Actions.fadeOut(0.4f))));      //a pulsing star animation based on how the player has done.

    }

    /**
     * Overrides the empty BaseHud.goBack: the hardware back key leads to the level select, while
     * the on-screen menu button leads to the main menu.
     */
    public void goBack(){

        screen.getGame().getSoundManager().playSfxClick();
        container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
            @Override
            public void run() {
                screen.dispose();
                screen.getGame().setScreen(new LevelSelectScreen(screen.getGame()));
            }
        })));
    }
}
