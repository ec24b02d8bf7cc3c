/*
 * Shows a hint offer panel with a back button and two choices, buying the ad-free version or
 * watching a video ad. Every button plays a click, slides the container up to y=720 over 0.3
 * seconds and only then runs its Runnable, which disposes the tip screen and returns to that
 * screen's PlayScreen. The purchase and ad choices then act on DataManager.dm and the static
 * PlayScreen hint flags, which the play screen shares.
 */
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
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;
import com.fenrofen.friendlyaliens.Screens.TipScreen;

public class TipHud extends BaseHud {

	/**
	 * Kept so that goBack, which runs outside the constructor, can reach the game and the play
	 * screen.
	 */
	private TipScreen screen;
		
	public TipHud(final TipScreen screen){
		super(screen.getGame());
		
		this.screen = screen;
		
		Label lblTitle = new Label("HINT", screen.getGame().getSkin(), "largeFont");
		lblTitle.setAlignment(Align.center);
		
		Label lblText = new Label("Can't figure out how to complete this mission? You can unlock a hint via these methods", screen.getGame().getSkin(), "smallFont");
		lblText.setAlignment(Align.center);
		lblText.setWrap(true);
		
		// Has no listener; it only fills the right-hand cell of the top row at 100 by 100.
		TextButton btnEmpty = new TextButton("", screen.getGame().getSkin());
		
		TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");
		btnBack.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				goBack();
			}
		});
		
		final TextButton btnPurchase = new TextButton("", screen.getGame().getSkin(), "btnShop");
		btnPurchase.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				// sequence holds the Runnable until moveTo finishes, so the screen switch and
				// purchase call happen after the panel has slid off.
				container.addAction(sequence(moveTo(0, 720, 0.3f), run(new Runnable() {
					@Override
					public void run() {
						screen.dispose();
						screen.getGame().setScreen(screen.getPlayScreen());
						// Only players without the ad-free flag are sent to the purchase flow; the
						// rest just get a message.
						if(!DataManager.dm.isAdFree()){
							GameProject.actionManager.purchaseAdFreeVersion();
						}
						else{
							GameProject.actionManager.displayMessage("Ad Free Version");
						}
					}
				})));
			}
		});
		
		final TextButton btnPlayAd = new TextButton("", screen.getGame().getSkin(), "btnPlayAd");
		btnPlayAd.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getSoundManager().playSfxClick();
				container.addAction(sequence(moveTo(0, 720, 0.3f), run(new Runnable() {
					@Override
					public void run() {
						screen.dispose();
						screen.getGame().setScreen(screen.getPlayScreen());
						// Before the hint is unlocked this shows an ad; once it is unlocked, each
						// later press flips HINT_ON, so a second press hides the hint again.
						if(!PlayScreen.HINT_UNLOCKED)
							GameProject.actionManager.showVideoAd();
						else
							PlayScreen.HINT_ON = !PlayScreen.HINT_ON;
					}
				})));
			}
		});
		
		Label lblPurchase = new Label("Buy Game\n(Unlock All Hints)", screen.getGame().getSkin(), "smallFont");
		lblPurchase.setAlignment(Align.center);
		
		Label lblPlayAd = new Label("Watch Video Ad\n(Unlock This Hint)", screen.getGame().getSkin(), "smallFont");
		lblPlayAd.setAlignment(Align.center);
		
		Table topRow = new Table();
		Table bottomRow = new Table();
		
		// Title cell width, set between the back button and the 100-wide filler.
		int width = 1040;
		
		
		topRow.add(btnBack);
		topRow.add(lblTitle).width(width);
		topRow.add(btnEmpty).size(100f);
		topRow.row();
		
		// A wrapped Label needs a fixed cell width to break lines, so it gets 800; colspan 2
		// spreads it over both button columns.
		bottomRow.add(lblText).width(800).padTop(80).colspan(2);
		bottomRow.row();
		bottomRow.add(btnPurchase).padRight(60);
		bottomRow.add(btnPlayAd);
		bottomRow.row();
		bottomRow.add(lblPurchase).padRight(60);
		bottomRow.add(lblPlayAd);
		
		container.add(topRow);
		container.row();
		container.add(bottomRow);
		
	}
	
	@Override
	public void goBack() {
		screen.getGame().getSoundManager().playSfxClick();
		container.addAction(sequence(moveTo(0, 720, 0.3f), run(new Runnable() {
			@Override
			public void run() {
				screen.dispose();
				screen.getGame().setScreen(screen.getPlayScreen());
			}
		})));
	}
}
