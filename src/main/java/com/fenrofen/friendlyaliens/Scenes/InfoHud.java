package com.fenrofen.friendlyaliens.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.Screens.InfoScreen;
import com.fenrofen.friendlyaliens.Screens.MainMenuScreen;

/**
 * Credits screen whose names can be tapped to open the related websites.
 */
public class InfoHud extends BaseHud{

    private InfoScreen screen;

    public InfoHud(InfoScreen screen){
        super(screen.getGame());
        this.screen = screen;

        TextButton btnBack = new TextButton("",screen.getGame().getSkin(),"btnBack");   //create a back button
        btnBack.addListener(new ClickListener() {           //create an on click event to define what to do
            @Override
            public void clicked(InputEvent event, float x, float y) {
                goBack();
            }
        });

        TextButton btnSpace = new TextButton("",screen.getGame().getSkin());        //a dummy button used for formatting purposes

        Label title = new Label("CREDITS",screen.getGame().getSkin(),"largeFont");
        title.setAlignment(Align.center);

        Label devTitle = new Label("Developer", screen.getGame().getSkin(),"smallFont");
        devTitle.setAlignment(Align.center);
        Label devText = new Label("Sam Rivers", screen.getGame().getSkin(),"largeFont");
        devText.setAlignment(Align.center);

        Label sfxTitle = new Label("SFX",screen.getGame().getSkin(),"smallFont");
        sfxTitle.setAlignment(Align.center);
        Label sfxText = new Label("Jamie Lake",screen.getGame().getSkin(),"largeFont");
        sfxText.setAlignment(Align.center);

        Label artTitle = new Label("Art Assets",screen.getGame().getSkin(),"smallFont");
        artTitle.setAlignment(Align.center);
        Label artText = new Label("Kenney Assets",screen.getGame().getSkin(),"largeFont");
        artText.setAlignment(Align.center);

        Label frameworkTitle = new Label("Framework / Physics",screen.getGame().getSkin(),"smallFont");
        frameworkTitle.setAlignment(Align.center);
        Label frameworkText = new Label("Libgdx / Box2d",screen.getGame().getSkin(),"largeFont");
        frameworkText.setAlignment(Align.center);




        devText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();              //when the developer text is clicked, the browser opens the developer's site
                Gdx.net.openURI("https://www.studio-site.example");


            }
        });
        artText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();              //when the artText is clicked, the browser opens the kenny assests site https://kenney.nl/assets/

                Gdx.net.openURI("https://kenney.nl/assets");

            }
        });
        frameworkText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();              //when the frameworkText is clicked, the browser opens the libgdx site https://libgdx.badlogicgames.com/

                Gdx.net.openURI("https://libgdx.badlogicgames.com");
            }
        });

        // A 30-pixel gap after each name separates one credit pair from the next.
        int pad = 30;

        int width = 1040;

        // The first row has three cells (back button, 1040 title, 100 spacer); every later row
        // uses colspan(3) so it is centred across all three.
        container.add(btnBack);
        container.add(title).width(width);
        container.add(btnSpace).size(100);
        container.row();
        container.add(devTitle).colspan(3);
        container.row();
        container.add(devText).colspan(3).padBottom(pad);
        container.row();
        container.add(sfxTitle).colspan(3);
        container.row();
        container.add(sfxText).colspan(3).padBottom(pad);
        container.row();
        container.add(artTitle).colspan(3);
        container.row();
        container.add(artText).colspan(3).padBottom(pad);
        container.row();
        container.add(frameworkTitle).colspan(3);
        container.row();
        container.add(frameworkText).colspan(3);




    }

    /**
     * Hardware back and the on-screen back button dispose the info screen and then show the main
     * menu.
     */
    public void goBack(){

        screen.getGame().getSoundManager().playSfxClick();                      //return to the main menu when the back button is pressed.
        container.addAction(sequence(moveTo(0,720, 0.3f), run(new Runnable() {        //create a sequence of events to occur when the button is pressed
            @Override
            public void run() {
                screen.dispose();
                screen.getGame().setScreen(new MainMenuScreen(screen.getGame()));
            }
        })));

    }
}
