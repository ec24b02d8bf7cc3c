/*
 * Checks level loading and progression inside the running game. Each of the 45 stage-level pairs
 * must build a PlayScreen whose map has every object layer, exactly one player object, a player
 * position and at least one alien or ship, with level numbers matching the data. The
 * level-complete forward button must step to the next level. At a stage's end it opens the next
 * stage's level select, or it returns to stage select when stars are short or no stage follows.
 */
package com.fenrofen.friendlyaliens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenrofen.friendlyaliens.Enums.EntityType;
import com.fenrofen.friendlyaliens.GameProject;

import org.junit.Test;

public class LevelsTest extends GameTest {

    @Test
    public void everyLevelLoadsItsMapAndData() {
        run(() -> {
            toMainMenu();
            for (int stage = 1; stage <= 3; stage++) {
                for (int level = 1; level <= 15; level++) {
                    String name = stage + "-" + level;
                    PlayScreen.STAGE = stage;
                    PlayScreen.LEVEL = level;
                    PlayScreen play = new PlayScreen(game);
                    for (String layer : new String[] {"static", "staticStop", "aliens", "barrels", "boxes", "breakables", "ships", "player"})
                        assertNotNull(name + " " + layer, play.getMap().getLayers().get(layer));
                    assertEquals(name, 1, play.getMap().getLayers().get("player").getObjects().getCount());
                    assertTrue(name, play.getPlayerPos().len() > 0);
                    assertTrue(name, entities(play, EntityType.ALIEN).size + entities(play, EntityType.SHIP).size > 0);
                    assertEquals(name, level, GameProject.getLevelData(stage, level).getLevelNo());
                    assertEquals(name, level, play.getLevel().getLevelNo());
                    // These screens are never set on the game, so each one is disposed here before
                    // the next is built.
                    play.dispose();
                }
            }
        });
    }

    private void next(int stage, int level) {
        // The level-complete screen is built on a level that has just started; its HUD gets 0.5 s
        // to slide in before the forward button is pressed.
        game.setScreen(new LevelCompleteScreen(game, startLevel(stage, level)));
        frames(0.5f);
        press("btnForward");
    }

    @Test
    public void nextWalksThroughLevelsAndStages() {
        run(() -> {
            toMainMenu();
            next(1, 3);
            assertScreen(PlayScreen.class);
            assertEquals(4, PlayScreen.LEVEL);
            assertEquals(4, ((PlayScreen) game.getScreen()).getLevel().getLevelNo());

            // 29 stars is one short of the 30 that opens stage 2, so forward from 1-15 falls back
            // to stage select and STAGE stays 1; at 30 stars it moves on to stage 2's level
            // select.
            giveStars(29);
            next(1, 15);
            assertScreen(StageSelectScreen.class);
            assertEquals(1, PlayScreen.STAGE);
            giveStars(30);
            next(1, 15);
            assertScreen(LevelSelectScreen.class);
            assertEquals(2, PlayScreen.STAGE);

            next(2, 15);
            assertScreen(StageSelectScreen.class);
            // Stage 3 needs 60 stars: 15 levels of stage 1 and 5 levels of stage 2 at three stars
            // each.
            giveStars(60);
            next(2, 15);
            assertScreen(LevelSelectScreen.class);
            assertEquals(3, PlayScreen.STAGE);

            // After 3-15 there is no further stage, so forward always ends on stage select.
            next(3, 15);
            assertScreen(StageSelectScreen.class);
        });
    }
}
