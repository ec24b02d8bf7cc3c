/*
 * Builds the stage selection menu: a top row with back button and title, a horizontally scrolling
 * row with one card per stage, and a bottom label with total stars out of the maximum. Each card
 * is locked or unlocked by comparing DataManager.dm's total star count with the stage 2 and stage
 * 3 thresholds in GlobalVariables. Locked cards show how many stars remain and answer taps with a
 * locked sound and message. Tapping an unlocked card slides the container off, stores the stage
 * number in PlayScreen.STAGE, disposes this screen and opens the level select screen.
 */
package com.fenrofen.friendlyaliens.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Managers.GlobalVariables;
import com.fenrofen.friendlyaliens.Screens.LevelSelectScreen;
import com.fenrofen.friendlyaliens.Screens.MainMenuScreen;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;
import com.fenrofen.friendlyaliens.Screens.StageSelectScreen;

public class StageSelectHud extends BaseHud{

    /**
     * Kept so goBack can dispose this screen and reach the game after construction.
     */
    private StageSelectScreen screen;

    public StageSelectHud(final StageSelectScreen screen) {
        super(screen.getGame());
        this.screen = screen;

        // Per-stage star maximum. The total shown is MAX_STARS times MAX_STAGES, so with three
        // stages it would read out of 135.
        int MAX_STARS = 45;

        final Table tableLevel = new Table();
        // The stage cards go into tableLevel inside this pane. setForceScroll(true, false) forces
        // scrolling on the horizontal axis only, and setFadeScrollBars(false) keeps the scroll bar
        // visible.
        final ScrollPane scroll = new ScrollPane(tableLevel);
        scroll.setFadeScrollBars(false);
        scroll.setForceScroll(true, false);

        TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");
        btnBack.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                goBack();
            }
        });
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        Label title = new Label("STAGES", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);

        Table topRow = new Table();
        Table bottomRow = new Table();

        final Label totalStars = new Label("Total Star Count: " + DataManager.dm.getTotalStars() + "/" + (MAX_STARS*GlobalVariables.MAX_STAGES), screen.getGame().getSkin(), "smallFont");
        totalStars.setAlignment(Align.center);

        int width = 1040;

        topRow.add(btnBack);
        topRow.add(title).width(width);
        topRow.add(btnSpace).size(100);
        topRow.row();

        bottomRow.add(totalStars);

        container.add(topRow);
        container.row();
        container.add(scroll);
        container.row();
        container.add(bottomRow);

        // The array's length sets the loop count: one card for each of the MAX_STAGES stages.
        TextButton[] stages = new TextButton[GlobalVariables.MAX_STAGES];

        for(int i = 0; i < stages.length; i++){
            // stageNo is one-based, for display and for PlayScreen.STAGE. i stays zero-based for
            // getStageStars and the unlock checks, where i == 1 is stage 2.
            final int stageNo = i + 1;
            Table stageTable = new Table();

            // Only indexes 1 and 2 are checked below. Stage 1 and any later stages keep this
            // default and stay unlocked.
            boolean unlocked = true;
            int difference = 0;

            // later stages need a minimum total star count
            if(i == 1){
                // Stage 2 needs 30 total stars. With 18 stars, for example, difference is 12.
                if(DataManager.dm.getTotalStars() < GlobalVariables.STAGE_2_UNLOCK){
                    difference = GlobalVariables.STAGE_2_UNLOCK - DataManager.dm.getTotalStars();
                    unlocked = false;
                }
            }
            if(i == 2){
                // Stage 3 needs 60 total stars.
                if(DataManager.dm.getTotalStars() < GlobalVariables.STAGE_3_UNLOCK){
                    difference = GlobalVariables.STAGE_3_UNLOCK - DataManager.dm.getTotalStars();
                    unlocked = false;
                }
            }

            // difference is reassigned above, so it is copied into a final local that the
            // anonymous listener can capture.
            final int dif = difference;

            if(unlocked) {
                // The listener sits on the whole card table, not just the number button, so a tap
                // anywhere on the card selects the stage.
                stageTable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        screen.getGame().getSoundManager().playSfxClick();

                        container.addAction(sequence(moveTo(0, 720, 0.3f), run(new Runnable() {
                            @Override
                            public void run() {
                                // The chosen stage reaches later screens only through the static
                                // PlayScreen.STAGE, set before the switch; LevelSelectScreen
                                // receives just the game.
                                PlayScreen.STAGE = stageNo;
                                screen.dispose();
                                screen.getGame().setScreen(new LevelSelectScreen(screen.getGame()));
                            }
                        })));
                    }
                });
            } else{
                stageTable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        screen.getGame().getSoundManager().playLockedClick();

                        // Shows the shortfall captured in dif. For example, a threshold 10 above
                        // the player's total gives "10 more stars required to unlock".
                        GameProject.actionManager.displayMessage((dif) + " more stars required to unlock");
                    }
                });
            }

            TextButton mainSection;
            // Unlocked cards show the stage number in large font; locked ones show the "btnLock"
            // style with no text.
            if(unlocked) {
                mainSection = new TextButton("" + stageNo, screen.getGame().getSkin(), "btnLargeFont");
            } else{
                mainSection = new TextButton("", screen.getGame().getSkin(), "btnLock");
            }
            Label lblStage = new Label("Stage", screen.getGame().getSkin(), "smallFont");
            lblStage.setAlignment(Align.center);

            TextButton btnStar = new TextButton("", screen.getGame().getSkin(), "btnRate");

            Label lblStars;
            if(unlocked) {
                lblStars = new Label(DataManager.dm.getStageStars(i) + "/" + MAX_STARS, screen.getGame().getSkin(), "smallFont");
            } else{
                lblStars = new Label(difference + " to unlock", screen.getGame().getSkin(), "smallFont");
            }
            lblStars.setAlignment(Align.center);

            // Label, number and star icon each span two columns, while the star count sits in a
            // single 260-wide cell. The 260 widths on the first and last rows set the card width.
            stageTable.add(lblStage).colspan(2).width(260).pad(30,10,0,10);
            stageTable.row();
            stageTable.add(mainSection).colspan(2).height(120).padTop(40);
            stageTable.row();
            stageTable.add(btnStar).colspan(2);
            stageTable.row();
            stageTable.add(lblStars).width(260).padBottom(40);

            // No row() is ever called on tableLevel, so all cards sit in one row that the scroll
            // pane pans across.
            tableLevel.add(stageTable).pad(20);
        }

        // Rebuilds the same text as at construction, reading getTotalStars() again after every
        // card is built.
        totalStars.setText("Total Star Count: " + DataManager.dm.getTotalStars() + "/" + (MAX_STARS*GlobalVariables.MAX_STAGES));
    }

    /**
     * The back key and the on-screen back button: it slides out, disposes this screen and opens
     * the main menu.
     */
    @Override
    public void goBack() {
        screen.getGame().getSoundManager().playSfxClick();

        // Same slide-and-switch pattern as the stage cards: container moves to y 720 over 0.3
        // seconds, and only then is the screen disposed and the main menu set.
        container.addAction(sequence(moveTo(0, 720, 0.3f), run(new Runnable() {
            @Override
            public void run() {
                screen.dispose();
                screen.getGame().setScreen(new MainMenuScreen(screen.getGame()));
            }
        })));
    }
}
