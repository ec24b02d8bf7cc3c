/*
 * Builds the settings menu inside the container table inherited from BaseHud: a top row with a
 * back button and title, a middle row of four toggles (player, music, sound effects, crosshair
 * offset), and a bottom row of support buttons. Each toggle reads its flag from the shared
 * DataManager.dm at construction to pick its skin style. On click it flips that flag and reads it
 * back to restyle itself, so the button tracks the stored value. Ad requests and on-screen
 * messages go through the static GameProject.actionManager, and goBack slides the container away
 * before switching to the main menu.
 */
package com.fenrofen.friendlyaliens.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Screens.MainMenuScreen;
import com.fenrofen.friendlyaliens.Screens.SettingsScreen;

/**
 * BaseHud takes the game in its constructor and supplies the container table every row is added
 * to, plus the goBack hook overridden at the bottom.
 */
public class SettingsHud extends BaseHud{

    /**
     * Kept so goBack can still reach the screen after the constructor returns, to play the click,
     * dispose it and get the game.
     */
    private SettingsScreen screen;

    public SettingsHud(SettingsScreen screen) {
        super(screen.getGame());
        this.screen = screen;

        // The button has empty text, so its whole look comes from the "btnBack" skin style. Its
        // click routes through goBack so both exits share the same slide-out.
        TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");
        btnBack.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                goBack();
            }
        });
        // An unlabelled spacer forced to size 100 in the top row, placed opposite the back button
        // so the title cell sits between two side cells.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        Label title = new Label("SETTINGS", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);

        // The style given here is replaced at once by the branch below, which picks "btnBannerAd"
        // when getBannerAds() returns false and "btnBannerAdOff" when it returns true. The click
        // handler uses the same mapping.
        final TextButton btnBannerAds = new TextButton("", screen.getGame().getSkin(), "btnBannerAd");
        if(!DataManager.dm.getBannerAds()){
            btnBannerAds.setStyle(screen.getGame().getSkin().get("btnBannerAd", TextButton.TextButtonStyle.class));
        } else {
            btnBannerAds.setStyle(screen.getGame().getSkin().get("btnBannerAdOff", TextButton.TextButtonStyle.class));
        }
        btnBannerAds.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();

                // When isAdFree() is true, neither ad flag is changed and only the "Ad Free
                // Version" message appears. The full-screen toggle and the purchase button use the
                // same guard.
                if(!DataManager.dm.isAdFree()) {
                    // Flips the stored flag first, then reads it back below, so the style, message
                    // and banner visibility follow what DataManager now holds.
                    DataManager.dm.setBannerAdOn(!DataManager.dm.getBannerAds());

                    if (!DataManager.dm.getBannerAds()) {
                        btnBannerAds.setStyle(screen.getGame().getSkin().get("btnBannerAd", TextButton.TextButtonStyle.class));
                        GameProject.actionManager.displayMessage("Banner Ads: On");
                        // The banner is shown or hidden right away. The full-screen toggle below
                        // only changes its stored flag and message, with no immediate ad call.
                        GameProject.actionManager.showBannerAd();
                    } else {
                        btnBannerAds.setStyle(screen.getGame().getSkin().get("btnBannerAdOff", TextButton.TextButtonStyle.class));
                        GameProject.actionManager.displayMessage("Banner Ads: Off");
                        GameProject.actionManager.hideBannerAd();
                    }
                } else {
                    GameProject.actionManager.displayMessage("Ad Free Version");
                }
            }
        });

        final TextButton btnFullScreenAds = new TextButton("", screen.getGame().getSkin(), "btnFullScreenAd");
        if(!DataManager.dm.getFullScreenAds()){
            btnFullScreenAds.setStyle(screen.getGame().getSkin().get("btnFullScreenAd", TextButton.TextButtonStyle.class));
        } else {
            btnFullScreenAds.setStyle(screen.getGame().getSkin().get("btnFullScreenAdOff", TextButton.TextButtonStyle.class));
        }
        btnFullScreenAds.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();

                if(!DataManager.dm.isAdFree()) {
                    // Same flip-then-reread order as the banner toggle, using the full-screen flag
                    // and the "btnFullScreenAd" / "btnFullScreenAdOff" styles.
                    DataManager.dm.setFullScreenOn(!DataManager.dm.getFullScreenAds());

                    if (!DataManager.dm.getFullScreenAds()) {
                        btnFullScreenAds.setStyle(screen.getGame().getSkin().get("btnFullScreenAd", TextButton.TextButtonStyle.class));
                        GameProject.actionManager.displayMessage("Full Screen Ad (1 Per 5 Games): On");
                    } else {
                        btnFullScreenAds.setStyle(screen.getGame().getSkin().get("btnFullScreenAdOff", TextButton.TextButtonStyle.class));
                        GameProject.actionManager.displayMessage("Full Screen Ad (1 Per 5 Games): Off");
                    }
                } else {
                    GameProject.actionManager.displayMessage("Ad Free Version");
                }
            }
        });

        TextButton btnPurchaseGame = new TextButton("", screen.getGame().getSkin(), "btnShop");
        btnPurchaseGame.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();
                // The purchase flow starts only while the game is not yet ad-free; otherwise the
                // tap just shows a message.
                if(!DataManager.dm.isAdFree()) {
                    GameProject.actionManager.purchaseAdFreeVersion();
                } else {
                    GameProject.actionManager.displayMessage("Ad Free Version");
                }
            }
        });
        TextButton btnPatreon = new TextButton("", screen.getGame().getSkin(), "btnPatreon");
        btnPatreon.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();
                // Gdx.net.openURI hands the support page address to the platform, which opens it
                // outside the game.
                Gdx.net.openURI("https://creator.example/support");
            }
        });
        TextButton btnPlayAd = new TextButton("", screen.getGame().getSkin(), "btnPlayAd");
        btnPlayAd.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();
                GameProject.actionManager.showVideoAd();
            }
        });

        Label lblSfx = new Label("SFX", screen.getGame().getSkin(), "smallFont");
        lblSfx.setAlignment(Align.center);
        final TextButton btnSfx = new TextButton("", screen.getGame().getSkin(), "btnSfxOff");
        // The style follows the setting: "btnSfxOff" while sound effects are off. Music and player
        // do the same.
        if(DataManager.dm.isSfxOff()) {
            btnSfx.setStyle(screen.getGame().getSkin().get("btnSfxOff", TextButton.TextButtonStyle.class));
        } else {
            btnSfx.setStyle(screen.getGame().getSkin().get("btnSfxOn", TextButton.TextButtonStyle.class));
        }
        btnSfx.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The flag is toggled first and then read back to choose between "btnSfxOn" and
                // "btnSfxOff", so the style matches the stored state after each tap.
                DataManager.dm.setSfxOff(!DataManager.dm.isSfxOff());

                if(DataManager.dm.isSfxOff()) {
                    btnSfx.setStyle(screen.getGame().getSkin().get("btnSfxOff", TextButton.TextButtonStyle.class));
                } else {
                    btnSfx.setStyle(screen.getGame().getSkin().get("btnSfxOn", TextButton.TextButtonStyle.class));
                }
            }
        });

        Label lblMusic = new Label("Music", screen.getGame().getSkin(), "smallFont");
        lblMusic.setAlignment(Align.center);
        // The "btnMusicOff" style set here is replaced by the branch below, which follows
        // isMusicOff().
        final TextButton btnMusic = new TextButton("", screen.getGame().getSkin(), "btnMusicOff");
        if(DataManager.dm.isMusicOff()) {
            btnMusic.setStyle(screen.getGame().getSkin().get("btnMusicOff", TextButton.TextButtonStyle.class));
        } else {
            btnMusic.setStyle(screen.getGame().getSkin().get("btnMusicOn", TextButton.TextButtonStyle.class));
        }
        btnMusic.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();

                DataManager.dm.setMusicOff(!DataManager.dm.isMusicOff());

                if(DataManager.dm.isMusicOff()) {
                    btnMusic.setStyle(screen.getGame().getSkin().get("btnMusicOff", TextButton.TextButtonStyle.class));
                } else {
                    btnMusic.setStyle(screen.getGame().getSkin().get("btnMusicOn", TextButton.TextButtonStyle.class));
                }
            }
        });

        Label lblGender = new Label("Player", screen.getGame().getSkin(), "smallFont");
        lblGender.setAlignment(Align.center);
        final TextButton btnGender = new TextButton("", screen.getGame().getSkin(), "btnMale");
        // "btnFemale" while the female player is chosen, "btnMale" otherwise.
        if(DataManager.dm.isFemale()) {
            btnGender.setStyle(screen.getGame().getSkin().get("btnFemale", TextButton.TextButtonStyle.class));
        } else {
            btnGender.setStyle(screen.getGame().getSkin().get("btnMale", TextButton.TextButtonStyle.class));
        }
        btnGender.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();

                // Tapping alternates the stored flag between female and male; the style is then
                // picked from the new value.
                DataManager.dm.setIsFemale(!DataManager.dm.isFemale());

                if(DataManager.dm.isFemale()) {
                    btnGender.setStyle(screen.getGame().getSkin().get("btnFemale", TextButton.TextButtonStyle.class));
                } else {
                    btnGender.setStyle(screen.getGame().getSkin().get("btnMale", TextButton.TextButtonStyle.class));
                }
            }
        });

        Label lblCrosshairOffset = new Label("Offset", screen.getGame().getSkin(), "smallFont");
        lblCrosshairOffset.setAlignment(Align.center);
        final TextButton btnCrosshairOffset = new TextButton("", screen.getGame().getSkin(), "btnCrosshair");
        // The mapping here: "btnCrosshairOff" is used while isCrosshairOffset() is true,
        // "btnCrosshair" otherwise. The click handler repeats the same mapping after flipping the
        // flag.
        if(DataManager.dm.isCrosshairOffset()) {
            btnCrosshairOffset.setStyle(screen.getGame().getSkin().get("btnCrosshairOff", TextButton.TextButtonStyle.class));
        } else {
            btnCrosshairOffset.setStyle(screen.getGame().getSkin().get("btnCrosshair", TextButton.TextButtonStyle.class));
        }
        btnCrosshairOffset.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().getSoundManager().playSfxClick();

                DataManager.dm.setCrosshairOffset(!DataManager.dm.isCrosshairOffset());

                if(DataManager.dm.isCrosshairOffset()) {
                    btnCrosshairOffset.setStyle(screen.getGame().getSkin().get("btnCrosshairOff", TextButton.TextButtonStyle.class));
                } else {
                    btnCrosshairOffset.setStyle(screen.getGame().getSkin().get("btnCrosshair", TextButton.TextButtonStyle.class));
                }
            }
        });



        Label lblSupport = new Label("SUPPORT", screen.getGame().getSkin(), "largeFont");
        lblSupport.setAlignment(Align.center);

        // The embedded line break splits the text over two centred lines. Its cell below spans all
        // four support columns.
        Label lblText = new Label("This game is free to play (ads are optional) but if you want\nto help us out you can support us via the following methods",
        screen.getGame().getSkin(), "smallFont");
        lblText.setAlignment(Align.center);

        Label lblBanner = new Label("Banner Ad\n(Menu Screens)", screen.getGame().getSkin(), "smallFont");
        lblBanner.setAlignment(Align.center);
        Label lblPatreon = new Label("Become a\nPatreon", screen.getGame().getSkin(), "smallFont");
        lblPatreon.setAlignment(Align.center);
        Label lblFullScreen = new Label("Full Screen Ad\n(1 Per 5 Games)", screen.getGame().getSkin(), "smallFont");
        lblFullScreen.setAlignment(Align.center);
        Label lblPurchase = new Label("Buy Game\n(Unlock Hints)", screen.getGame().getSkin(), "smallFont");
        lblPurchase.setAlignment(Align.center);
        Label lblPlayAd = new Label("Watch a\nVideo Ad", screen.getGame().getSkin(), "smallFont");
        lblPlayAd.setAlignment(Align.center);

        // The three tables are stacked vertically in container, and each lays out its own columns.
        // This way the four-column bottom row and the three-cell top row don't force widths on
        // each other.
        Table topRow = new Table();
        Table middleRow = new Table();
        Table bottomRow = new Table();

        // The title cell is 1040 wide. With the back button on the left and the 100-wide spacer on
        // the right, these three cells set the top row's total width.
        int width = 1040;

        topRow.add(btnBack);
        topRow.add(title).width(width);
        topRow.add(btnSpace).size(100);
        topRow.row();

        // Every middle-row cell except the last gets 100 of right padding, so the four columns are
        // spaced evenly with no trailing gap.
        int middleRowPadRight = 100;
        // Labels fill the first row and their toggles the second, in the same column order, so
        // each label sits above its own button. Reordering one row means reordering the other.
        middleRow.add(lblGender).padRight(middleRowPadRight);
        middleRow.add(lblMusic).padRight(middleRowPadRight);
        middleRow.add(lblSfx).padRight(middleRowPadRight);
        middleRow.add(lblCrosshairOffset);
        middleRow.row();
        middleRow.add(btnGender).padRight(middleRowPadRight);
        middleRow.add(btnMusic).padRight(middleRowPadRight);
        middleRow.add(btnSfx).padRight(middleRowPadRight);
        middleRow.add(btnCrosshairOffset);

        // colspan(4) stretches the text across the four support columns below. The 20 padding
        // above and below separates it from the toggles and the buttons.
        bottomRow.add(lblText).padBottom(20).padTop(20).colspan(4);
        bottomRow.row();
        // Buttons and their captions are added in the same column order (purchase, full-screen,
        // banner, support page), so each caption lands under its button.
        bottomRow.add(btnPurchaseGame).padRight(60);
        bottomRow.add(btnFullScreenAds).padRight(60);
        bottomRow.add(btnBannerAds).padRight(60);
        bottomRow.add(btnPatreon);
        bottomRow.row();
        bottomRow.add(lblPurchase).padRight(60);
        bottomRow.add(lblFullScreen).padRight(60);
        bottomRow.add(lblBanner).padRight(60);
        bottomRow.add(lblPatreon);


        // The rows go into container from top to bottom. goBack later moves container as a whole,
        // taking all three rows with it.
        container.add(topRow); container.row();
        container.add(middleRow); container.row();
        container.add(bottomRow);
    }

    /**
     * The back key and the on-screen back button: disposes the settings screen before the main
     * menu replaces it.
     */
    @Override
    public void goBack() {
        // The click sound plays as soon as the back action starts, before the slide animation.
        screen.getGame().getSoundManager().playSfxClick();

        // sequence first runs the 0.3-second move of container to (0, 720). The Runnable runs only
        // after that move completes, so the slide-out is visible before the screen changes.
        container.addAction(sequence(moveTo(0, 720, 0.3f), run(new Runnable() {
            @Override
            public void run() {
                // The settings screen is disposed before setScreen installs a new MainMenuScreen
                // built from the same game object.
                screen.dispose();
                screen.getGame().setScreen(new MainMenuScreen(screen.getGame()));
            }
        })));
    }
}
