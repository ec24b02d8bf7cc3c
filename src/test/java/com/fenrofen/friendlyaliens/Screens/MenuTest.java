/*
 * Drives the menu screens of a running game through clicks and HUD calls, checking what each
 * screen shows and what it asks of the recorded phone services, the browser and app exit.
 * Assertions read the shared events list from its newest end. Saved settings are checked by
 * running the game twice on one preferences folder.
 */
package com.fenrofen.friendlyaliens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.friendlyaliens.Entities.Meteor;
import com.fenrofen.friendlyaliens.Managers.DataManager;

import org.junit.Test;

import java.io.File;

public class MenuTest extends GameTest {

    @Test
    public void startShowsSplashThenMainMenu() {
        run(() -> {
            assertEquals(1280, Gdx.graphics.getWidth());
            assertEquals(720, Gdx.graphics.getHeight());
            assertScreen(SplashScreen.class);
            assertEquals("Maple Yard\nGames", label("Maple Yard").getText().toString());
            // The splash is still up after 2.5 s of plain frames; it gives way only once
            // toMainMenu forces the asset load and runs a further 3.7 s.
            frames(2.5f);
            assertScreen(SplashScreen.class);
            toMainMenu();
            assertScreen(MainMenuScreen.class);
            label("FRIENDLY ALIENS");
            label("PLAY");
            label("Total Score: 0");
            for (String icon : new String[] {"btnBackground", "btnLeaderboards", "btnRate", "btnInfo", "btnSettings"})
                button(icon);
        });
    }

    /** The colour the user sees at the bottom-left corner of the window. */
    private int backgroundPixel() {
        screen().render(STEP);
        // The frame is rendered first so the buffer holds the current background; the 1x1 read at
        // (2, 2) counts from the bottom-left corner.
        Pixmap pixel = Pixmap.createFromFrameBuffer(2, 2, 1, 1);
        int colour = pixel.getPixel(0, 0);
        pixel.dispose();
        return colour;
    }

    @Test
    public void mainMenuButtons() {
        run(() -> {
            toMainMenu();
            int before = backgroundPixel();
            press("btnBackground");
            // The press steps Background to its next image, so the corner colour read afterwards
            // must differ from the one read before.
            assertNotEquals(before, backgroundPixel());

            press("btnLeaderboards");
            press("btnRate");
            // The two presses come back to back, so the leaderboard request and then the store
            // page opened through the wrapped Gdx.net are the last two events.
            assertEquals("leaderboard", events.get(events.size() - 2));
            assertTrue(events.get(events.size() - 1).startsWith("open https://play.google.com/store/apps/details?id=com.fenrofen.friendlyaliens"));

            press("btnInfo");
            assertScreen(InfoScreen.class);
            back();
            press("btnSettings");
            assertScreen(SettingsScreen.class);
            back();
            click(label("PLAY"));
            frames(0.7f);
            assertScreen(StageSelectScreen.class);
            back();

            assertScreen(MainMenuScreen.class);
            assertFalse(events.contains("exit"));
            press("btnExit");
            // The Gdx.app proxy only records exit. Removing the button's event lets the next check
            // show that goBack on the main menu HUD records an exit by itself.
            assertEquals("exit", events.remove(events.size() - 1));
            screen().hud.goBack();
            assertEquals("exit", events.get(events.size() - 1));
        });
    }

    @Test
    public void settingsFlipSaveAndTakeEffect() {
        File prefs = newPrefs();
        run(prefs, () -> {
            toMainMenu();
            press("btnSettings");
            // Each press flips the stored flag and swaps the button for the opposite style, which
            // button() must then find.
            press("btnMale");
            assertTrue(DataManager.dm.isFemale());
            button("btnFemale");
            press("btnMusicOn");
            assertTrue(DataManager.dm.isMusicOff());
            button("btnMusicOff");
            press("btnSfxOn");
            assertTrue(DataManager.dm.isSfxOff());
            button("btnSfxOff");
            press("btnCrosshair");
            assertTrue(DataManager.dm.isCrosshairOffset());
            button("btnCrosshairOff");

            press("btnBannerAd");
            assertEquals("Banner Ads: Off", events.get(events.size() - 2));
            assertEquals("banner hidden", events.get(events.size() - 1));
            press("btnBannerAdOff");
            assertEquals("Banner Ads: On", events.get(events.size() - 2));
            assertEquals("banner shown", events.get(events.size() - 1));
            press("btnFullScreenAd");
            assertTrue(DataManager.dm.getFullScreenAds());
            // A stored true goes with the Off message here, the same inverted reading as the
            // banner flag.
            assertEquals("Full Screen Ad (1 Per 5 Games): Off", events.get(events.size() - 1));

            press("btnShop");
            assertEquals("purchase", events.get(events.size() - 1));
            assertFalse(DataManager.dm.isAdFree());
            press("btnPatreon");
            assertEquals("open https://creator.example/support", events.get(events.size() - 1));

            DataManager.dm.setAdFree(true);
            press("btnFullScreenAdOff");
            press("btnBannerAd");
            // Once the game is ad-free, both ad buttons only report this message, and neither
            // stored ad flag moves from where the earlier presses left it.
            assertEquals("Ad Free Version", events.get(events.size() - 1));
            assertEquals("Ad Free Version", events.get(events.size() - 2));
            assertTrue(DataManager.dm.getFullScreenAds());
            assertFalse(DataManager.dm.getBannerAds());

            leaveByBackButton(MainMenuScreen.class);
        });
        // A new game on the same preferences folder, so the styles and effects checked here come
        // only from what the first run stored.
        run(prefs, () -> {
            toMainMenu();
            press("btnSettings");
            for (String style : new String[] {"btnFemale", "btnMusicOff", "btnSfxOff", "btnCrosshairOff", "btnFullScreenAdOff"})
                button(style);
            PlayScreen play = startLevel(1, 1);
            assertEquals(game.getSpriteManager().getFemale(), play.getPlayer().texture);
            assertEquals(-100, play.getCrosshairOffset().y, 0);
            frames(0.2f);
            // Stored settings must carry into play: the female sprite, a crosshair offset of -100
            // in y, and silent music. The next test shows music playing at the same moment when
            // settings are fresh.
            assertFalse(game.getSoundManager().getSfxBackgroundMusic().isPlaying());
        });
    }

    @Test
    public void musicPlaysInPlayWhileOn() {
        run(() -> {
            toMainMenu();
            startLevel(1, 1);
            frames(0.2f);
            assertTrue(game.getSoundManager().getSfxBackgroundMusic().isPlaying());
        });
    }

    /** Presses the on-screen back button: the screen left is disposed, as the back key does. */
    private void leaveByBackButton(Class<?> to) {
        BaseScreen left = screen();
        press("btnBack");
        assertScreen(to);
        // An empty stage on the screen just left is the sign that the screen was disposed.
        assertEquals(0, left.hud.getStage().getActors().size);
    }

    @Test
    public void creditsOpenTheirPages() {
        run(() -> {
            toMainMenu();
            press("btnInfo");
            click(label("Sam Rivers"));
            click(label("Kenney Assets"));
            click(label("Libgdx / Box2d"));
            assertEquals("open https://www.studio-site.example", events.get(events.size() - 3));
            assertEquals("open https://kenney.nl/assets", events.get(events.size() - 2));
            assertEquals("open https://libgdx.badlogicgames.com", events.get(events.size() - 1));
            leaveByBackButton(MainMenuScreen.class);
        });
    }

    @Test
    public void stageSelectLocksByStars() {
        run(() -> {
            toMainMenu();
            click(label("PLAY"));
            frames(0.7f);
            // With no stars the total is out of 135, three stages of 15 levels at three stars
            // each. Stages 2 and 3 show 30 and 60 still needed, and clicking either only posts a
            // message.
            label("Total Star Count: 0/135");
            label("0/45");
            click(label("30 to unlock"));
            assertEquals("30 more stars required to unlock", events.get(events.size() - 1));
            click(label("60 to unlock"));
            assertEquals("60 more stars required to unlock", events.get(events.size() - 1));
            click(label("1"));
            frames(0.7f);
            assertScreen(LevelSelectScreen.class);
            assertEquals(1, PlayScreen.STAGE);
            back();
            assertScreen(StageSelectScreen.class);
            press("btnBack");
            assertScreen(MainMenuScreen.class);
        });
    }

    @Test
    public void stagesOpenAtThirtyAndSixtyStars() {
        run(() -> {
            toMainMenu();
            // giveStars gives three stars per level, with any remainder on the next level. So 29
            // leaves stage 2 one short, 30 opens it and leaves stage 3 needing 30, 59 leaves one
            // short, and 60 opens stage 3 with stage 2 at 15/45.
            giveStars(29);
            stageSelect();
            click(label("1 to unlock"));
            assertEquals("1 more stars required to unlock", events.get(events.size() - 1));
            giveStars(30);
            stageSelect();
            label("Total Star Count: 30/135");
            label("0/45");
            label("30 to unlock");
            giveStars(59);
            stageSelect();
            label("1 to unlock");
            giveStars(60);
            stageSelect();
            label("15/45");
            assertFalse(hasLabel("1 to unlock"));
            click(label("3"));
            frames(0.7f);
            assertScreen(LevelSelectScreen.class);
            assertEquals(3, PlayScreen.STAGE);
        });
    }

    private void stageSelect() {
        // A new screen is built each time so the star counts are read again after giveStars.
        game.setScreen(new StageSelectScreen(game));
        frames(0.7f);
    }

    @Test
    public void levelSelectShowsLocksAndStars() {
        run(() -> {
            toMainMenu();
            PlayScreen.STAGE = 1;
            game.setScreen(new LevelSelectScreen(game));
            frames(0.7f);
            // Stage 1's 15 level buttons are split between the btn1 and btn2 styles. With no
            // scores, the first btn2 button is level 1, and a btn1 button only answers with the
            // locked message.
            assertEquals(15, buttons("btn1").size + buttons("btn2").size);
            assertEquals("1", button("btn2").getText().toString());
            click(buttons("btn1").first());
            assertEquals("Level Locked", events.get(events.size() - 1));
            assertScreen(LevelSelectScreen.class);
            press("btn2");
            assertScreen(PlayScreen.class);
            assertEquals(1, PlayScreen.LEVEL);

            game.setScreen(new LevelSelectScreen(game));
            frames(0.7f);
            leaveByBackButton(StageSelectScreen.class);
        });
    }

    @Test
    public void meteorsDriftAcrossAndAreRemoved() {
        run(() -> {
            toMainMenu();
            game.setScreen(new MainMenuScreen(game));
            Array<Meteor> meteors = game.getMeteors();
            int before = meteors.size;
            frames(2.4f);
            assertEquals(before, meteors.size);
            frames(0.2f);
            // No meteor arrives in the first 2.4 s and one more arrives by 2.6 s, so a spawn falls
            // between those times.
            assertEquals(before + 1, meteors.size);
            Meteor meteor = meteors.peek();
            Array<Body> bodies = new Array<Body>();
            game.getWorld().getBodies(bodies);
            assertTrue(bodies.contains(meteor.getBody(), true));
            // update is called directly, 0.05 s at a time for up to 100 s, until the meteor leaves
            // the list; its body must then be gone from the menu world as well.
            for (int i = 0; i < 2000 && meteors.contains(meteor, true); i++) screen().update(0.05f);
            assertFalse(meteors.contains(meteor, true));
            game.getWorld().getBodies(bodies);
            assertFalse(bodies.contains(meteor.getBody(), true));
        });
    }
}
