/*
 * Draws the animated backdrop shared by menu screens: each frame steps the physics world, advances
 * the background, spawns a Meteor on a timer and drops meteors flagged for removal, then draws
 * background and meteors with the HUD stage camera before calling hud.update. Subclasses must
 * assign hud in their constructor, since render, resize and dispose all use it.
 */
package com.fenrofen.friendlyaliens.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.friendlyaliens.Entities.Meteor;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Managers.GlobalVariables;
import com.fenrofen.friendlyaliens.Scenes.BaseHud;

public class BaseScreen implements Screen {

	protected GameProject game;
	
	/**
	 * Seconds since the last meteor spawn.
	 */
	protected float spawnTimer;
	protected BaseHud hud;
		
	public BaseScreen(GameProject game){
		
		this.game = game;
		
		this.spawnTimer = 0;
		
	}
	
	@Override
	public void show() {}

	@Override
	public void render(float delta) {
		
		update(delta);
		
		//clear screen
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		//update batch with latest camera info
		game.getBatch().setProjectionMatrix(hud.getStage().getCamera().combined);
		
		//render the batch
		game.getBatch().begin();
		game.getBackground().render(game.getBatch());
		
		for(Meteor meteor : game.getMeteors()){
			
			meteor.render(game.getBatch());
			
		}
		game.getBatch().end();
		hud.update();
		
	}

	public void update(float dt){
		
		// Box2D step with 6 velocity and 2 position iterations.
		game.getWorld().step(dt, 6, 2);
		
		game.getBackground().update(dt);
		
		spawnTimer += dt;
		
		// Strict greater-than, and the reset to 0 drops any overshoot past SPAWN_TIMER.
		if(spawnTimer > GlobalVariables.SPAWN_TIMER){
			game.getMeteors().add(new Meteor(game, game.getWorld()));
			
			spawnTimer = 0;
		}
		
		//loop through ALL meteors
		//update and remove as needed
		// A copy is walked, so removing a meteor does not skip the next one.
		for(Meteor meteor : new Array<Meteor>(game.getMeteors())){
			
			meteor.update(dt);
			
			if(meteor.getRemove()){
				
				// Passing false compares with equals rather than ==.
				game.getMeteors().removeValue(meteor, false);
				
				// The body is destroyed only after the meteor leaves the list, so no stale entry
				// keeps pointing at it.
				game.getWorld().destroyBody(meteor.getBody());
				
			}
			
		}
		
	}
	
	@Override
	public void resize(int width, int height) {
		// Passing true re-centres the camera on the new viewport.
		hud.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		hud.dispose();
	}

	public GameProject getGame(){
		return this.game;
	}
}
