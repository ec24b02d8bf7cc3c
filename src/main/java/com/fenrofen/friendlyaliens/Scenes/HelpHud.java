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
import com.fenrofen.friendlyaliens.Screens.HelpScreen;
import com.fenrofen.friendlyaliens.Screens.MainMenuScreen;

/**
 * Help overlay opened from a running level; it keeps the play screen alive so the player can
 * resume it.
 */
public class HelpHud extends BaseHud{
    private HelpScreen screen;

    public HelpHud(HelpScreen screen){

        super(screen.getGame());
        this.screen = screen;

        TextButton btnBack = new TextButton("",screen.getGame().getSkin(),"btnMenu");       //create a text button
        btnBack.addListener(new ClickListener() {       //create an on click event to define what to do
            @Override
            public void clicked(InputEvent event, float x, float y) {

                screen.getGame().getSoundManager().playSfxClick();                      //send the user back to the main menu screen when the back button is pressed

                container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
                    @Override
                    public void run() {
                        // Leaving for the main menu abandons the level, so the ad count is checked
                        // and the paused play screen is disposed as well as this help screen.
                        screen.getPlayScreen().checkAdCount();                          //check the ad count before leaving the play screen
                        screen.getPlayScreen().dispose();                               //dispose of the play screen and the current help screen
                        screen.dispose();
                        // The play screen was disposed above, so after this point the only way
                        // back into play is a new PlayScreen.
                        screen.getGame().setScreen(new MainMenuScreen(screen.getGame()));
                    }
                })));
            }
        });

        Label title = new Label("HOW TO PLAY",screen.getGame().getSkin(),"largeFont");     //a label to display the title
        title.setAlignment(Align.center);


        Label lblHelp = new Label("SHOOT\nPress and hold the screen until a crosshair appears then release to shoot. " +
                "Cancel your shot by placing a second finger on the screen.\n\nGRAVITY\nSwipe up to turn gravity off or swipe down to turn gravity on. Some bullets " +
                "can't reach their target unless you switch gravity mid shot.\n\nSURFACES\n" +
                "Your bullets will deflect off grey surfaces up to 10 times before being destroyed but will instantly be destroyed by red surfaces so be careful.",screen.getGame().getSkin(),"smallFont");
        lblHelp.setAlignment(Align.center);
        // Wrapping depends on the fixed 800 width given to this label's cell below.
        lblHelp.setWrap(true);


        TextButton btnResume = new TextButton("",screen.getGame().getSkin(),"btnBack");     //create a text button
        btnResume.addListener(new ClickListener() {         //create an on click event to define what to do
            @Override
            public void clicked(InputEvent event, float x, float y) {
                goBack();
            }
        });

        Table topRow = new Table();
        Table middleRow = new Table();

        int width = 1040;

        topRow.add(btnResume);
        topRow.add(title).width(width);
        // The menu button balances the resume button, so the 1040-wide title stays centred.
        topRow.add(btnBack);
        topRow.row();

        // An 800-pixel cell keeps the wrapped help text narrower than the 1280 viewport.
        middleRow.add(lblHelp).width(800);


        container.add(topRow);
        container.row();
        container.add(middleRow);

    }
    /**
     * Hardware back resumes the paused level, the same as the resume button, rather than going to
     * the menu.
     */
    public void goBack(){

        screen.getGame().getSoundManager().playSfxClick();            //send the user back to the play screen if the return button is pressed
        container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
            @Override
            public void run() {
                screen.dispose();
                // The same play screen object is set again, not a new one, so the level
                // continues from where it was paused; only the help screen is disposed.
                screen.getGame().setScreen(screen.getPlayScreen());
            }
        })));
    }
}
