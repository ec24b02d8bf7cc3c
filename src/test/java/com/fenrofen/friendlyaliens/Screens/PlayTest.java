/*
 * Drives level 1 of stage 1 through the play screen and checks what a player sees and what gets
 * saved. It covers the objects the level loads, charging and firing a shot, the three ways of
 * switching gravity, winning and losing, pausing, help, the hint unlocked by a video ad, ad events
 * and debug keys. Each test runs inside run and starts from the main menu. The screen it opens is
 * kept in play, so later steps can compare it with the current screen through assertSame or
 * assertNotSame. Entity positions are in world units and are scaled by 100 to the pixel values
 * that shoot, finger and the level's hint positions use.
 */
package com.fenrofen.friendlyaliens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import box2dLight.Light;
import box2dLight.Lights;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.friendlyaliens.Entities.Alien;
import com.fenrofen.friendlyaliens.Entities.Bullet;
import com.fenrofen.friendlyaliens.Entities.Entity;
import com.fenrofen.friendlyaliens.Enums.EntityType;
import com.fenrofen.friendlyaliens.Level;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Managers.GestureManager;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

public class PlayTest extends GameTest {

    /**
     * The level under test; it is reassigned after a retry so later checks follow the new screen.
     */
    private PlayScreen play;

    /**
     * Opens level 1 of stage 1 from the main menu and keeps its screen in play.
     */
    private void startLevelOne() {
        toMainMenu();
        play = startLevel(1, 1);
    }

    /**
     * Copies the position before scaling so the entity's own vector is left untouched; a body at
     * (12.4, 4.6) gives (1240, 460).
     */
    private Vector2 pixels(Entity entity) {
        return new Vector2(entity.getPosition()).scl(100);
    }

    /** Checks that the entity stays where it is for a second, and returns where that is. */
    private Vector2 assertFrozen(Entity entity) {
        // Positions are compared exactly, so any movement at all during the second fails the
        // check.
        Vector2 frozen = pixels(entity);
        frames(1);
        assertEquals(frozen, pixels(entity));
        return frozen;
    }

    @Test
    public void levelHoldsItsObjectsAndShoots() {
        run(() -> {
            startLevelOne();
            // Level 1-1 must load two aliens, one ship, two barrels and one breakable, while walls
            // need only be present.
            assertEquals(2, entities(play, EntityType.ALIEN).size);
            assertEquals(1, entities(play, EntityType.SHIP).size);
            assertEquals(2, entities(play, EntityType.BARREL).size);
            assertEquals(1, entities(play, EntityType.BREAKABLE).size);
            assertTrue(entities(play, EntityType.GREY_WALL).size > 0);
            assertTrue(entities(play, EntityType.RED_WALL).size > 0);
            // Each wall makes one body, the one that holds its fixture.
            Array<Body> bodies = new Array<Body>();
            play.getWorld().getBodies(bodies);
            // Every body in the world must carry its entity as user data, so a body holding
            // nothing or another object fails here.
            for (Body body : bodies) assertTrue(body.getUserData() instanceof Entity);
            // G turns gravity off, so the shot below travels in a straight line to the alien.
            key(Input.Keys.G);

            // The alien on the floor, in a clear line from the player.
            Entity alien = onFloor(play, EntityType.ALIEN, true);
            // The alien's pixel position is turned by finger into the touch point used for the
            // touch events.
            Vector2 at = pixels(alien), f = finger(play, at.x, at.y);
            Gdx.input.getInputProcessor().touchDown((int) f.x, (int) f.y, 0, Input.Buttons.LEFT);
            // Holding for 0.45 s is not yet enough to be ready, but 0.55 s in total is, so the
            // charge time lies between the two.
            frames(0.45f);
            assertFalse(play.isReadyToShoot());
            frames(0.1f);
            assertTrue(play.isReadyToShoot());
            // Releasing a charged touch fires exactly one bullet at once, before any further frame
            // runs.
            Gdx.input.getInputProcessor().touchUp((int) f.x, (int) f.y, 0, Input.Buttons.LEFT);
            assertEquals(1, entities(play, EntityType.BULLET).size);
            // The hit must kill the alien within one second; waitFor reports whether the condition
            // came true in time.
            assertTrue(waitFor(1, () -> alien.type == EntityType.DEAD_ALIEN));
            frames(STEP);
            // One of the five bullets is spent, and the kill scores 1000.
            label("AMMO\nx4");
            label("SCORE\n1000");

            Gdx.input.getInputProcessor().touchDown((int) f.x, (int) f.y, 0, Input.Buttons.LEFT);
            frames(0.6f);
            // A second finger going down while the first is held cancels the charge, so lifting
            // the first fires nothing and the ammo stays at four.
            Gdx.input.getInputProcessor().touchDown((int) f.x, (int) f.y, 1, Input.Buttons.LEFT);
            assertFalse(play.isReadyToShoot());
            Gdx.input.getInputProcessor().touchUp((int) f.x, (int) f.y, 0, Input.Buttons.LEFT);
            assertEquals(4, play.getRemainingBullets());

            // The time bonus falls by 1000 for each second played.
            int bonus = play.getTimeBonus();
            frames(1);
            assertEquals(bonus - 1000, play.getTimeBonus());
            label("BONUS\n" + play.getTimeBonus());
        });
    }

    @Test
    public void gravitySwitchesByButtonSwipeAndKey() {
        run(() -> {
            startLevelOne();
            // The first light of the ray handler shows the gravity state: green while gravity is
            // on, red while it is off.
            Light gravityLight = Lights.of(play.getRayHandler()).get(0);
            assertEquals(Color.GREEN, gravityLight.getColor());
            press("btnGravity");
            // The button turns gravity off by setting the world's y gravity to exactly zero.
            assertEquals(0, play.getWorld().getGravity().y, 0);
            label("GRAVITY\nOFF");
            assertEquals(Color.RED, gravityLight.getColor());
            shoot(play, 1000, 500);
            frames(STEP);
            Bullet bullet = (Bullet) entities(play, EntityType.BULLET).first();
            // A bullet fired while gravity is off takes the red colour as well.
            assertEquals(Color.RED, bullet.getLight().getColor());

            // Flings are fed straight to a GestureManager on the play screen; a mostly vertical
            // fling with y velocity 2000 restores -9.81.
            GestureManager swipe = new GestureManager(play);
            swipe.fling(100, 2000, Input.Buttons.LEFT);
            assertEquals(-9.81f, play.getWorld().getGravity().y, 0);
            frames(STEP);
            label("GRAVITY\nON");
            assertEquals(Color.GREEN, gravityLight.getColor());
            // Switching back also recolours the bullet already in flight, not just new ones.
            assertEquals(Color.GREEN, bullet.getLight().getColor());
            // A mostly horizontal fling leaves gravity as it was, and a fling with y velocity
            // -2000 turns it off.
            swipe.fling(2000, -100, Input.Buttons.LEFT);
            assertTrue(play.isGravity());
            swipe.fling(100, -2000, Input.Buttons.LEFT);
            assertFalse(play.isGravity());

            // G toggles, so pressing it while gravity is off turns it back on at -9.81.
            key(Input.Keys.G);
            assertTrue(play.isGravity());
            assertEquals(-9.81f, play.getWorld().getGravity().y, 0);
        });
    }

    @Test
    public void clearingTheLevelWinsIt() {
        run(() -> {
            startLevelOne();
            clearLevel(play);
            // Clearing the level does not switch screens at once; the win screen comes after a
            // delay.
            assertScreen(PlayScreen.class);
            Level level = play.getLevel();
            // Exactly on the two-star mark: reaching a mark earns its star.
            play.setScore(level.getStarTwoScore() - play.getTimeBonus() - play.getRemainingBullets() * 1000);
            frames(2.1f);
            assertScreen(LevelCompleteScreen.class);
            int finalScore = play.getFinalScore();
            // The final score adds the time bonus and 1000 per bullet left to the score; with a
            // mark of 10000, a bonus of 3000 and five bullets, the score is set to 2000 and the
            // total is 10000.
            assertEquals(level.getStarTwoScore(), finalScore);
            label("MISSION 1 - 1 COMPLETE");
            label("Score: " + play.getScore() + "\nTime Bonus: " + play.getTimeBonus() + "\nAmmo Bonus: " + play.getAmmoBonus());
            label("Final Score\n" + finalScore);
            button("2star");
            // A first win sets the overall score, the best score and the level's own score to the
            // final score.
            assertEquals(finalScore, DataManager.dm.getOverallScore());
            assertEquals(finalScore, DataManager.dm.getHighScore());
            assertEquals(finalScore, DataManager.dm.getLevelScore(1, 0));
            // Levels are indexed from 0 here, as lockLevels in RulesTest shows, so index 1 being
            // open means the next level is unlocked.
            assertTrue(DataManager.dm.getLevelStatus(1, 1));
            frames(0.5f);
            press("btnMenu");
            assertScreen(MainMenuScreen.class);

            // Retry and back are checked on a completion screen built over a fresh level, without
            // playing it.
            PlayScreen won = startLevel(1, 1);
            game.setScreen(new LevelCompleteScreen(game, won));
            frames(0.5f);
            press("btnRetry");
            assertScreen(PlayScreen.class);
            // Retry builds a new play screen instead of reusing the won one.
            assertNotSame(won, game.getScreen());
            game.setScreen(new LevelCompleteScreen(game, (PlayScreen) game.getScreen()));
            frames(0.5f);
            // Back from the completion screen leads to level select, not to the main menu.
            back();
            assertScreen(LevelSelectScreen.class);
        });
    }

    @Test
    public void losingEveryBulletFailsTheMission() {
        run(() -> {
            startLevelOne();
            key(Input.Keys.G);
            // Five shots use up the whole of level 1-1's ammo.
            for (int i = 0; i < 5; i++) shoot(play, 1240, 460);
            assertEquals(0, play.getRemainingBullets());
            assertTrue(waitFor(3, () -> entities(play, EntityType.BULLET).size == 0));
            // Two seconds after the last bullet is gone, not after the one before it.
            frames(1.9f);
            assertScreen(PlayScreen.class);
            frames(0.2f);
            assertScreen(GameOverScreen.class);
            label("MISSION 1 - 1 FAILED");
            label("TIP\n");
            frames(0.5f);
            press("btnMenu");
            assertScreen(MainMenuScreen.class);

            // The game-over screen's retry and back are checked the same way as the completion
            // screen's.
            game.setScreen(new GameOverScreen(game, startLevel(1, 1)));
            frames(0.5f);
            press("btnRetry");
            assertScreen(PlayScreen.class);
            game.setScreen(new GameOverScreen(game, (PlayScreen) game.getScreen()));
            frames(0.5f);
            back();
            assertScreen(LevelSelectScreen.class);
        });
    }

    @Test
    public void pauseFreezesResumesRetriesAndLeaves() {
        run(() -> {
            startLevelOne();
            press("btnPause");
            assertScreen(PauseScreen.class);
            label("TIP\n");
            Entity ship = entities(play, EntityType.SHIP).first();
            // While paused, the ship must not move at all.
            Vector2 frozen = assertFrozen(ship);
            press("btnResume");
            assertSame(play, game.getScreen());
            frames(0.2f);
            // After resuming, the ship has moved within 0.2 s, so the world is running again.
            assertFalse(frozen.equals(pixels(ship)));

            press("btnPause");
            // Back on the pause screen resumes the same play screen.
            back();
            assertSame(play, game.getScreen());
            press("btnPause");
            press("btnRetry");
            assertScreen(PlayScreen.class);
            assertNotSame(play, game.getScreen());
            // Retry replaced the screen, so play now points at the new one for the texture and
            // light checks.
            play = (PlayScreen) game.getScreen();
            // Textures are gathered while the level is still live, before leaving it.
            Array<Texture> textures = levelTextures();
            press("btnPause");
            press("btnMenu");
            assertScreen(LevelSelectScreen.class);
            // Leaving the level releases its map, its aliens' effects and its lights.
            for (Texture texture : textures) assertEquals(0, texture.getTextureObjectHandle());
            assertEquals(0, Lights.of(play.getRayHandler()).size);
        });
    }

    /** The textures of the level's map and of its aliens' blood and glass effects. */
    private Array<Texture> levelTextures() {
        // Gathers every tile texture in every tile set, then every sprite texture of both particle
        // effects of each alien; duplicates are kept, which does not affect the handle check.
        Array<Texture> textures = new Array<Texture>();
        for (TiledMapTileSet tileSet : play.getMap().getTileSets())
            for (TiledMapTile tile : tileSet) textures.add(tile.getTextureRegion().getTexture());
        try {
            // peGlass is private on Alien, so it is read through reflection, while pe is reached
            // directly.
            Field glass = Alien.class.getDeclaredField("peGlass");
            glass.setAccessible(true);
            for (Entity alien : entities(play, EntityType.ALIEN))
                for (ParticleEffect effect : new ParticleEffect[] {alien.pe, (ParticleEffect) glass.get(alien)})
                    for (ParticleEmitter emitter : effect.getEmitters())
                        for (Sprite sprite : emitter.getSprites()) textures.add(sprite.getTexture());
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of being skipped.
            throw new AssertionError(e);
        }
        return textures;
    }

    @Test
    public void helpShowsHowToPlayOverTheFrozenLevel() {
        run(() -> {
            startLevelOne();
            press("btnHelp");
            assertScreen(HelpScreen.class);
            label("HOW TO PLAY");
            // Help freezes the level just as pause does.
            assertFrozen(entities(play, EntityType.SHIP).first());
            press("btnBack");
            assertSame(play, game.getScreen());
            press("btnHelp");
            // Menu from help goes to the main menu, whereas menu from pause goes to level select.
            press("btnMenu");
            assertScreen(MainMenuScreen.class);
        });
    }

    @Test
    public void hintIsUnlockedByTheVideoAdAndLightsThePath() {
        run(() -> {
            startLevelOne();
            press("btnHint");
            assertScreen(TipScreen.class);
            // The shop button records a purchase, yet the game stays with ads and returns to play.
            press("btnShop");
            assertEquals("purchase", events.get(events.size() - 1));
            assertFalse(DataManager.dm.isAdFree());
            assertSame(play, game.getScreen());
            press("btnHint");
            back();
            assertSame(play, game.getScreen());
            // Neither the shop nor back unlocks the hint.
            assertFalse(PlayScreen.HINT_UNLOCKED);

            press("btnHint");
            // Watching the video unlocks the hint and returns straight to the play screen.
            press("btnPlayAd");
            assertEquals("video", events.get(events.size() - 1));
            assertTrue(PlayScreen.HINT_UNLOCKED);
            assertSame(play, game.getScreen());
            // Once the hint is unlocked, its button turns the hint on directly, without the tip
            // screen.
            press("btnHint");
            assertSame(play, game.getScreen());
            assertTrue(PlayScreen.HINT_ON);

            // The second light is the hint light, and it starts at distance 0.5.
            Light hint = Lights.of(play.getRayHandler()).get(1);
            assertEquals(0.5f, hint.getDistance(), 0);
            key(Input.Keys.G);
            shoot(play, 1000, 500);
            // The light steps to the next hint position every frame; a bullet waits there.
            Vector2[] positions = play.getLevel().getPositions();
            int at = hintIndex(positions, hint.getPosition());
            frames(STEP);
            assertEquals((at + 1) % positions.length, hintIndex(positions, hint.getPosition()));
            Entity bullet = entities(play, EntityType.BULLET).first();
            // Hint positions are in pixels, so they are scaled by 0.01; the bullet is placed on
            // the position two ahead, which the light reaches on the next frame.
            bullet.getBody().setTransform(new Vector2(positions[(at + 2) % positions.length]).scl(0.01f), 0);
            bullet.getBody().setLinearVelocity(0, 0);
            frames(STEP);
            // box2dlights keeps a light's distance at 0.01 at least.
            assertEquals(0.01f, hint.getDistance(), 0.001f);

            press("btnHint");
            // The hint button toggles, so a second press turns the hint off.
            assertFalse(PlayScreen.HINT_ON);
        });
    }

    /**
     * Returns the index of the first hint position the light sits on, scaling a copy of each pixel
     * position by 0.01 and allowing 0.001 for float error.
     */
    private int hintIndex(Vector2[] positions, Vector2 light) {
        for (int i = 0; i < positions.length; i++)
            if (new Vector2(positions[i]).scl(0.01f).epsilonEquals(light, 0.001f)) return i;
        throw new AssertionError("the hint light is at no hint position: " + light);
    }

    @Test
    public void adFreeBulbTogglesTheHintAtOnce() {
        run(() -> {
            toMainMenu();
            // Ad-free is set before the level starts, so the hint button turns the hint on with no
            // tip screen.
            DataManager.dm.setAdFree(true);
            play = startLevel(1, 1);
            press("btnHint");
            assertSame(play, game.getScreen());
            assertTrue(PlayScreen.HINT_ON);
        });
    }

    @Test
    public void bannerAndInterstitialAds() {
        run(() -> {
            // The banner is shown from launch and again on the main menu.
            assertEquals("banner shown", events.get(0));
            toMainMenu();
            assertEquals("banner shown", events.get(events.size() - 1));
            // Four level starts hide the banner but load no interstitial; the fifth start loads
            // one and then shows the warning message.
            for (int i = 1; i <= 4; i++) startLevel(1, 1);
            assertEquals("banner hidden", events.get(events.size() - 1));
            assertFalse(events.contains("interstitial 0"));
            play = startLevel(1, 1);
            assertEquals("An ad will appear after this game", events.get(events.size() - 1));
            assertEquals("interstitial 0", events.get(events.size() - 2));
            press("btnPause");
            press("btnMenu");
            // Leaving that level shows the interstitial and resets AD_COUNT to 0.
            assertEquals("interstitial 1", events.get(events.size() - 1));
            assertEquals(0, PlayScreen.AD_COUNT);

            DataManager.dm.setFullScreenOn(true);
            // With full-screen ads on, five more starts still leave AD_COUNT at 0.
            for (int i = 1; i <= 5; i++) startLevel(1, 1);
            assertEquals(0, PlayScreen.AD_COUNT);
            DataManager.dm.setBannerAdOn(true);
            game.setScreen(new MainMenuScreen(game));
            // With the banner setting on, and then with ad-free, the main menu still ends with the
            // banner hidden.
            assertEquals("banner hidden", events.get(events.size() - 1));
            DataManager.dm.setBannerAdOn(false);
            DataManager.dm.setAdFree(true);
            game.setScreen(new MainMenuScreen(game));
            assertEquals("banner hidden", events.get(events.size() - 1));
        });
    }

    @Test
    public void debugKeys() {
        run(() -> {
            startLevelOne();
            // Gravity starts on, so one press of G turns it off.
            key(Input.Keys.G);
            assertFalse(play.isGravity());
            // H toggles the hint on and off without any video being watched.
            key(Input.Keys.H);
            assertTrue(PlayScreen.HINT_ON);
            key(Input.Keys.H);
            assertFalse(PlayScreen.HINT_ON);

            File values = new File("values.txt");
            // The old values.txt is deleted first, so the file read back can only come from this
            // press of S.
            values.delete();
            shoot(play, 1000, 500);
            frames(0.2f);
            key(Input.Keys.S);
            try {
                String trail = new String(Files.readAllBytes(values.toPath()));
                // S writes the shot's trail as lines such as { "x":12, "y":34 }, each ending in a
                // comma, and 0.2 s of flight must give at least ten of them.
                assertTrue(trail, trail.matches("(\\{ \"x\":\\d+, \"y\":\\d+ },\\R){10,}"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }

            // SPACE restarts the level as a new play screen.
            key(Input.Keys.SPACE);
            assertScreen(PlayScreen.class);
            assertNotSame(play, game.getScreen());
        });
    }
}
