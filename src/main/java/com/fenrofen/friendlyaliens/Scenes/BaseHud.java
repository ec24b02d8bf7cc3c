package com.fenrofen.friendlyaliens.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fenrofen.friendlyaliens.GameProject;

/**
 * Shared base for the menu-style HUDs: a stage over a 1280x720 virtual area with one full-screen
 * table that subclasses fill with rows.
 */
public class BaseHud implements Disposable{

    public GameProject game;
    public Viewport viewport;
    public Stage stage;
    public Table container;

    /*
    Constructor for the BaseHud. The base HUD is just a table and a stage that the other huds will use.
     */
    public BaseHud(GameProject game){
        this.game = game;
        // StretchViewport scales the 1280x720 layout to any screen without letterboxing, so pixel
        // sizes used by the subclasses (such as the 1040 title width) are in these virtual units.
        this.viewport = new StretchViewport(1280,720,new OrthographicCamera());        //define the viewport for the scene.

        this.stage = new Stage(this.viewport, game.getBatch());      //map the viewport and game batch to the stage

        this.container = new Table();
        this.container.top();
        this.container.setFillParent(true);


        this.stage.addActor(this.container);

        // Slide-in: the table starts one full viewport height (720) above its place and drops to 0
        // over 0.3 seconds. The exit animations in the subclasses reverse this by moving back to
        // 720.
        this.container.addAction(sequence(moveTo(0, 720), moveTo(0,0,.3f)));
    }

    /*
    update and render the stage when a screen calls for it
     */
    public void update(){

        // The back key is polled here, so subclasses that override goBack get the hardware back
        // behaviour without reading input themselves.
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            goBack();
        }
        // act must run before draw so the slide actions and button states advance before the frame
        // is rendered.
        this.stage.act();
        this.stage.draw();
    }

    /*
    Dispose of the stage on exiting a particular screen
     */
    @Override
    public void dispose() {
        this.stage.dispose();
    }

    /**
     * Does nothing by default; each subclass overrides it to play its own exit animation and
     * switch screens.
     */
    public void goBack(){

    }

    public void setTableVisible(boolean isVisible){
        this.container.setVisible(isVisible);
    }

    public Stage getStage(){
        return stage;
    }

    public Viewport getViewport(){
        return viewport;
    }
}
