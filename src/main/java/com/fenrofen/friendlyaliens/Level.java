package com.fenrofen.friendlyaliens;

import com.badlogic.gdx.math.Vector2;

/**
 * One entry of levels/levels.json: the level number, the final scores that earn two and three
 * stars, and the hint positions in pixels.
 */
public class Level {

    /**
     * libGDX Json fills these fields by name from levels.json, so renaming one silently leaves it
     * zero.
     */
    private int levelNo;
    private int starTwoScore;
    private int starThreeScore;
    /**
     * Starts empty, so a level with no positions, or a new Level(), gives no hints instead of
     * null.
     */
    private Vector2[] positions = new Vector2[0];

    public int getLevelNo() {
        return levelNo;
    }

    public int getStarTwoScore() {
        return starTwoScore;
    }

    public int getStarThreeScore() {
        return starThreeScore;
    }

    public Vector2[] getPositions() {
        return positions;
    }
}
