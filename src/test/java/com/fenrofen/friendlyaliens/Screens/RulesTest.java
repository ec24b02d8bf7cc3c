/*
 * Checks the game's rules one at a time, mostly in level 1-1 with gravity off, either by firing
 * shots or by calling entities' collision methods directly. The rules covered are how walls, the
 * breakable, barrels and the ship respond, when the level is won, how stars follow the level's
 * score marks, and how scores and unlocks are saved. The last test runs twice on one preferences
 * file, so saved progress must outlast a restart before it is reset. It also checks that a change
 * to the overall score is submitted once the action manager reports a signed-in player.
 */
package com.fenrofen.friendlyaliens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.fenrofen.friendlyaliens.Entities.Breakable;
import com.fenrofen.friendlyaliens.Entities.Bullet;
import com.fenrofen.friendlyaliens.Entities.Entity;
import com.fenrofen.friendlyaliens.Enums.EntityType;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Level;
import com.fenrofen.friendlyaliens.Managers.DataManager;

import org.junit.Test;

import java.io.File;

public class RulesTest extends GameTest {

    private PlayScreen play;

    /**
     * This also turns gravity off with G, so every shot flies straight.
     */
    private void startLevelOne() {
        toMainMenu();
        play = startLevel(1, 1);
        key(Input.Keys.G);
    }

    /**
     * Fires at pixel (1240, 460) and returns the last entry of the bullet list, the one just
     * added.
     */
    private Bullet fire() {
        shoot(play, 1240, 460);
        return (Bullet) entities(play, EntityType.BULLET).peek();
    }

    @Test
    public void greyWallsBounceTenTimesAndRedWallsDestroy() {
        run(() -> {
            startLevelOne();
            Entity grey = entities(play, EntityType.GREY_WALL).first();
            Bullet bullet = fire();
            // Ten grey-wall hits leave the bullet alive, and the eleventh marks it for removal.
            for (int i = 0; i < 10; i++) bullet.collision(grey, true);
            assertFalse(bullet.isRemove());
            bullet.collision(grey, true);
            assertTrue(bullet.isRemove());

            Bullet second = fire();
            // A single red-wall hit removes a bullet at once.
            second.collision(entities(play, EntityType.RED_WALL).first(), true);
            assertTrue(second.isRemove());
        });
    }

    @Test
    public void aBulletBreaksABreakableOnce() {
        run(() -> {
            startLevelOne();
            Breakable glass = (Breakable) entities(play, EntityType.BREAKABLE).first();
            // The breakable's position is scaled by 100 to aim at it in pixels.
            shoot(play, glass.getX() * 100, glass.getY() * 100);
            assertTrue(waitFor(1, () -> glass.isBroke() && entities(play, EntityType.BULLET).size == 0));
            frames(STEP);
            // The broken breakable takes the dead-alien type after one more step.
            assertEquals(EntityType.DEAD_ALIEN, glass.type);

            shoot(play, glass.getX() * 100, glass.getY() * 100);
            Bullet bullet = (Bullet) entities(play, EntityType.BULLET).first();
            // A second shot at the same spot passes 0.3 above the glass without being removed, so
            // the breakable stops only one bullet.
            assertTrue(waitFor(1, () -> bullet.getY() > glass.getY() + 0.3f));
            assertFalse(bullet.isRemove());
        });
    }

    @Test
    public void aBarrelThatReachesAnAlienKillsIt() {
        run(() -> {
            startLevelOne();
            Entity alien = onFloor(play, EntityType.ALIEN, false);
            // A barrel rolled into the alien kills it, and because no bullet was involved the
            // score stays at 0.
            onFloor(play, EntityType.BARREL, false).getBody().setLinearVelocity(3, 0);
            assertTrue(waitFor(1, () -> alien.type == EntityType.DEAD_ALIEN));
            assertEquals(0, play.getScore());
        });
    }

    @Test
    public void aShipHitByABulletDiesOnce() {
        run(() -> {
            startLevelOne();
            Entity ship = entities(play, EntityType.SHIP).first();
            Bullet bullet = fire();
            // What the contact listener does when the two meet.
            ship.collision(bullet, true);
            bullet.collision(ship, true);
            frames(STEP);
            assertEquals(EntityType.DEAD_ALIEN, ship.type);
            // The dead ship becomes a dynamic body.
            assertEquals(BodyDef.BodyType.DynamicBody, ship.getBody().getType());
            assertEquals(1000, play.getScore());
            // A second collision with the dead ship adds nothing, so the score stays at 1000.
            bullet.collision(ship, true);
            assertEquals(1000, play.getScore());
        });
    }

    @Test
    public void clearingTheAliensWithTheLastBulletWins() {
        run(() -> {
            startLevelOne();
            Bullet first = fire();
            // One bullet kills an alien and the ship, and the next three are spent, so the shot at
            // the last alien uses the fifth and final bullet.
            onFloor(play, EntityType.ALIEN, true).collision(first, true);
            entities(play, EntityType.SHIP).first().collision(first, true);
            for (int i = 0; i < 3; i++) fire();
            Entity last = onFloor(play, EntityType.ALIEN, false);
            shoot(play, last.getX() * 100, last.getY() * 100);
            assertEquals(0, play.getRemainingBullets());
            assertTrue(waitFor(3, () -> last.type == EntityType.DEAD_ALIEN));
            // The last bullet then meets a red wall: no bullet is left either.
            Entity red = entities(play, EntityType.RED_WALL).first();
            for (Entity bullet : entities(play, EntityType.BULLET)) bullet.collision(red, true);
            frames(2.1f);
            assertScreen(LevelCompleteScreen.class);
            // No bullets are left, so the ammo bonus is 0.
            assertEquals(0, play.getAmmoBonus());
        });
    }

    @Test
    public void starsFollowTheLevelsThresholds() {
        run(() -> {
            toMainMenu();
            PlayScreen.STAGE = 1;
            Level level = GameProject.getLevelData(1, 1);
            // One below the two-star mark, the mark itself and the three-star mark must give one,
            // two and three stars.
            int[] scores = {level.getStarTwoScore() - 1, level.getStarTwoScore(), level.getStarThreeScore()};
            for (int stars = 1; stars <= 3; stars++) {
                DataManager.dm.setHighScores(1, 0, scores[stars - 1]);
                assertEquals(stars, DataManager.dm.getStageStars(0));
                game.setScreen(new LevelSelectScreen(game));
                assertEquals("1", button("btn" + (stars + 2)).getText().toString());
            }
        });
    }

    @Test
    public void aLevelsBestIsKeptUnlessBeaten() {
        run(() -> {
            toMainMenu();
            // A stored best of 99999 is kept because the new result does not beat it; the best
            // score stays 0 and only the overall score takes the new result.
            DataManager.dm.setHighScores(1, 0, 99999);
            play = startLevel(1, 1);
            clearLevel(play);
            frames(2.1f);
            assertScreen(LevelCompleteScreen.class);
            assertEquals(99999, DataManager.dm.getLevelScore(1, 0));
            assertEquals(0, DataManager.dm.getHighScore());
            assertEquals(play.getFinalScore(), DataManager.dm.getOverallScore());
        });
    }

    @Test
    public void savedProgressLastsAndResets() {
        // Both runs share one preferences file, so the second run sees what the first saved.
        File prefs = newPrefs();
        run(prefs, () -> {
            DataManager.dm.unlockLevels();
            DataManager.dm.setHighScores(2, 3, 1234);
            DataManager.dm.setOverallScore(500);
            DataManager.dm.setHighScore(200);
            // Nobody is signed in, so no score is submitted.
            assertFalse(events.stream().anyMatch(e -> e.startsWith("submit")));
        });
        run(prefs, () -> {
            // unlockLevels opens every level, checked here at index 44 in each of the three
            // stages.
            for (int stage = 1; stage <= 3; stage++) assertTrue(DataManager.dm.getLevelStatus(stage, 44));
            assertEquals(1234, DataManager.dm.getLevelScore(2, 3));
            assertEquals(500, DataManager.dm.getOverallScore());
            assertEquals(200, DataManager.dm.getHighScore());

            // lockLevels leaves only the first level of each stage open.
            DataManager.dm.lockLevels();
            for (int stage = 1; stage <= 3; stage++) {
                assertTrue(DataManager.dm.getLevelStatus(stage, 0));
                assertFalse(DataManager.dm.getLevelStatus(stage, 1));
            }
            DataManager.dm.clearHighscores();
            assertEquals(0, DataManager.dm.getLevelScore(2, 3));
            assertEquals(0, DataManager.dm.getOverallScore());
            assertEquals(0, DataManager.dm.getHighScore());

            // An action manager that reports a signed-in player makes the next overall-score
            // change get submitted.
            GameProject.actionManager = new RecordingActionManager() {
                @Override
                public boolean getSignedInGPGS() {
                    return true;
                }
            };
            DataManager.dm.setOverallScore(700);
            assertEquals("submit 700", events.get(events.size() - 1));
        });
    }
}
