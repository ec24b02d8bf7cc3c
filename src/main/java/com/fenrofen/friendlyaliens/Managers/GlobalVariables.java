/*
 * Shared constants and tunables read across the game.
 */
package com.fenrofen.friendlyaliens.Managers;

public class GlobalVariables {

    /**
     * Each flag from BIT_DESTROY up is a distinct power of two, so flags can be combined with
     * bitwise OR; BIT_OBJECT is zero and adds nothing to a mask.
     */
    public static final short BIT_OBJECT = 0x0;
    public static final short BIT_DESTROY = 0x1;
    public static final short BIT_PLAYER = 0x2;
    public static final short BIT_WALLS = 0x4;
    public static final short BIT_BULLETS= 0x8;
    public static final short BIT_ALIENS = 0x10;
    public static final short BIT_OBJECTS = 0x20;
    public static final short BIT_DEAD_ALIENS = 0x40;
    public static final short BIT_BREAKABLE = 0x80;

    public static final int STAGE_2_UNLOCK = 30;
    public static final int STAGE_3_UNLOCK = 60;

    /**
     * Sizes each per-set array in DataManager.
     */
    public static final int MAX_LEVELS = 45;
    public static final int MAX_STAGES = 3;
    public static final int MAX_LEVELS_PER_STAGE = 15;

    public static float SPAWN_TIMER = 2.5f;

    public static String highScoreLeaderboard = "CgkIhaTos4oTEAIQAQ";
    public static String totalScoreLeaderboard = "CgkIhaTos4oTEAIQAA";
}
