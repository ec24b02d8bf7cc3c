/*
 * Holds the game's saved progress and settings in memory and mirrors them to libGDX Preferences.
 * Each of three sets has an unlock flag array and a score array, indexed by level from 0.
 * loadValues reads every value from the store, and updateValues writes them all back and flushes.
 * Each mutator changes a field, then calls updateValues followed by loadValues, so every change is
 * on disk before it returns. Star counts are derived from scores and the thresholds in
 * GameProject.getLevelData, and the two total setters also report to a leaderboard through
 * GameProject.actionManager.
 */
package com.fenrofen.friendlyaliens.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Level;

import java.util.ArrayList;

public class DataManager {

    // Fields

    public static DataManager dm = new DataManager();
    /**
     * Every key read or written below lives in this one named store.
     */
    private Preferences prefs = Gdx.app.getPreferences("aliensUnlockedLevels");

    // level status for all stages
    private boolean[] levelSet1 = new boolean[GlobalVariables.MAX_LEVELS], levelSet2 = new boolean[GlobalVariables.MAX_LEVELS],
    levelSet3 = new boolean[GlobalVariables.MAX_LEVELS];

    // Score status for all stages
    private int[] scoresSet1 = new int[GlobalVariables.MAX_LEVELS], scoreSet2 = new int[GlobalVariables.MAX_LEVELS],
    scoreSet3 = new int[GlobalVariables.MAX_LEVELS];

    // Arraylist to hold above
    private ArrayList<boolean[]> levelSets;
    /**
     * Both lists hold the same arrays as the fields, not copies, so a write through either is seen
     * by both; getStageStars reads scoreSets by 0-based stage.
     */
    private ArrayList<int[]> scoreSets;

    // Game information
    private int overallScore;
    private int highScore;

    // Preferences (isFemale is saved under the key "isMale")
    private boolean isSfxOff, isMusicOff, isFemale, crosshairOffset, isBannerAdOn, isFullScreenOn, isAdFree;


    // Constructors

    public DataManager() {

        // Runs before the level-1 flags are forced true below, so a fresh store, where every key
        // reads false, still opens the first level of each set; those forced flags reach disk only
        // on the next updateValues.
        loadValues();

        levelSets = new ArrayList<boolean[]>();
        scoreSets = new ArrayList<int[]>();

        levelSets.add(levelSet1);
        levelSets.add(levelSet2);
        levelSets.add(levelSet3);

        scoreSets.add(scoresSet1);
        scoreSets.add(scoreSet2);
        scoreSets.add(scoreSet3);

        // make sure level 1 is unlocked
        levelSet1[0] = true;
        levelSet2[0] = true;
        levelSet3[0] = true;

    }


    // Methods


    public void loadValues() {

        // Missing keys read as false and 0, which is what a first run gets. Each key is a prefix
        // plus the index; set 1 scores use the prefix "scoresSet1" while sets 2 and 3 use
        // "scoreSet2" and "scoreSet3", and updateValues must use the same strings.
        for (int i = 0; i < levelSet1.length; i++) {
            levelSet1[i] = prefs.getBoolean("levelSet1"+i);
        }

        for (int i = 0; i < scoresSet1.length; i++) {
            scoresSet1[i] = prefs.getInteger("scoresSet1"+i);
        }

        for (int i = 0; i < levelSet2.length; i++) {
            levelSet2[i] = prefs.getBoolean("levelSet2"+i);
        }

        for (int i = 0; i < scoreSet2.length; i++) {
            scoreSet2[i] = prefs.getInteger("scoreSet2"+i);
        }

        for (int i = 0; i < levelSet3.length; i++) {
            levelSet3[i] = prefs.getBoolean("levelSet3"+i);
        }

        for (int i = 0; i < scoreSet3.length; i++) {
            scoreSet3[i] = prefs.getInteger("scoreSet3"+i);
        }

        overallScore = prefs.getInteger("overallScore");
        highScore = prefs.getInteger("highScore");

        isSfxOff = prefs.getBoolean("isSfxOff");
        isMusicOff = prefs.getBoolean("isMusicOff");
        isFemale = prefs.getBoolean("isMale");
        crosshairOffset = prefs.getBoolean("crosshairOffset");
        isBannerAdOn = prefs.getBoolean("isBannerAdOn");
        isFullScreenOn = prefs.getBoolean("isFullScreenOn");
        isAdFree = prefs.getBoolean("isAdFree");
    }

    public void updateValues() {

        for (int i = 0; i < levelSet1.length; i++) {
            prefs.putBoolean("levelSet1" + i, levelSet1[i]);
        }

        for (int i = 0; i < scoresSet1.length; i++) {
            prefs.putInteger("scoresSet1" + i, scoresSet1[i]);
        }

        for (int i = 0; i < levelSet2.length; i++) {
            prefs.putBoolean("levelSet2" + i, levelSet2[i]);
        }

        for (int i = 0; i < scoreSet2.length; i++) {
            prefs.putInteger("scoreSet2" + i, scoreSet2[i]);
        }

        for (int i = 0; i < levelSet3.length; i++) {
            prefs.putBoolean("levelSet3" + i, levelSet3[i]);
        }

        for (int i = 0; i < scoreSet3.length; i++) {
            prefs.putInteger("scoreSet3" + i, scoreSet3[i]);
        }

        prefs.putBoolean("isSfxOff", isSfxOff);
        prefs.putBoolean("isMusicOff", isMusicOff);
        prefs.putBoolean("isBannerAdOn", isBannerAdOn);
        prefs.putBoolean("isFullScreenOn", isFullScreenOn);
        prefs.putBoolean("isAdFree", isAdFree);
        prefs.putBoolean("isMale", isFemale);
        prefs.putBoolean("crosshairOffset", crosshairOffset);
        prefs.putInteger("overallScore", overallScore);
        prefs.putInteger("highScore", highScore);

        // Until flushed, the puts above are not guaranteed to outlive the app.
        prefs.flush();
    }

    // clear all highscores
    public void clearHighscores() {

        for (int i = 0; i < scoresSet1.length; i++) {
            scoresSet1[i] = 0;
        }
        for (int i = 0; i < scoreSet2.length; i++) {
            scoreSet2[i] = 0;
        }
        for (int i = 0; i < scoreSet3.length; i++) {
            scoreSet3[i] = 0;
        }

        highScore = 0;
        overallScore = 0;

        // Unlock flags are untouched; only per-level scores and both totals become 0 and are
        // persisted.
        updateValues();
        loadValues();
    }

    // unlock all levels for cheat
    public void unlockLevels() {

        for (int i = 0; i < levelSet1.length; i++) {
            levelSet1[i] = true;
        }
        for (int i = 0; i < levelSet2.length; i++) {
            levelSet2[i] = true;
        }
        for (int i = 0; i < levelSet3.length; i++) {
            levelSet3[i] = true;
        }

        updateValues();
        loadValues();
    }

    // lock all levels except the first of each set
    public void lockLevels() {

        for (int i = 0; i < levelSet1.length; i++) {
            levelSet1[i] = false;
        }
        for (int i = 0; i < levelSet2.length; i++) {
            levelSet2[i] = false;
        }
        for (int i = 0; i < levelSet3.length; i++) {
            levelSet3[i] = false;
        }

        // The loops above cleared index 0 too, so it is set again to keep the first level of each
        // set unlocked, as in the constructor.
        levelSet1[0] = true;
        levelSet2[0] = true;
        levelSet3[0] = true;

        updateValues();
        loadValues();
    }

    // update value to unlock next level
    public void unlockLevel(int set, int level) {

        // set is numbered 1 to 3 and level is a 0-based index into a 45-entry array. A set outside
        // 1 to 3 changes nothing but still rewrites the store, and a level outside 0 to 44 throws
        // ArrayIndexOutOfBoundsException.
        if (set == 1) {
            levelSet1[level] = true;
        }
        if (set == 2) {
            levelSet2[level] = true;
        }
        if (set == 3) {
            levelSet3[level] = true;
        }
        updateValues();
        loadValues();
    }

    // returns status of level
    public boolean getLevelStatus(int set, int level) {

        // An unknown set reports locked instead of throwing.
        if (set == 1) {
            return levelSet1[level];
        }
        else if (set == 2) {
            return levelSet2[level];
        }
        else if (set == 3) {
            return levelSet3[level];
        }
        else
            return false;
    }

    public int getLevelScore(int set, int level) {

        // An unknown set reads as 0, the same as an unplayed level.
        if (set == 1) {
            return scoresSet1[level];
        }
        else if (set == 2) {
            return scoreSet2[level];
        }
        else if (set == 3) {
            return scoreSet3[level];
        }
        else
            return 0;
    }

    // set the higscore for this level
    public void setHighScores(int stage, int level, int score) {

        // Overwrites unconditionally, so any check against the previous best must happen before
        // this call.
        if (stage == 1) {
            scoresSet1[level] = score;
        }
        if (stage == 2) {
            scoreSet2[level] = score;
        }
        if (stage == 3) {
            scoreSet3[level] = score;
        }
        updateValues();
        loadValues();

    }

    // counts the total amount of stars collected from levels
    public int getTotalStars() {
        // With at most three stars per entry and 45 entries in each of three stages, the sum is at
        // most 405.
        int totalStars = 0;

        totalStars += getStageStars(0);
        totalStars += getStageStars(1);
        totalStars += getStageStars(2);

        return totalStars;
    }

    /**
     * stage here is 0-based, unlike the set numbers above: it indexes scoreSets directly and
     * passes stage+1 onwards, so a stage outside 0 to 2 throws from ArrayList.get.
     */
    public int getStageStars(int stage) {
        int totalStars = 0;
        int[] tempScore = scoreSets.get(stage);
        for(int i = 0; i < tempScore.length ; i++) {

            // Level data takes a 1-based level number, while getLevelScore below takes the 0-based
            // index i.
            Level tempLevel = GameProject.getLevelData(stage+1, i+1);

            int score = dm.getLevelScore(stage+1, i);
            // A score of 0 counts as unplayed and earns nothing. With star-two at 1000 and
            // star-three at 2000, scores of 999, 1500 and 2000 give 1, 2 and 3 stars, since both
            // checks are strict less-than.
            if (score != 0) {
                if (score < tempLevel.getStarTwoScore())
                    totalStars += 1;
                else if (score < tempLevel.getStarThreeScore())
                    totalStars += 2;
                else
                    totalStars += 3;
            }
        }
        return totalStars;
    }


    // Setters

    public void setIsFemale(boolean isFemale) {
        this.isFemale = isFemale;
        updateValues();
        loadValues();
    }
    public void setCrosshairOffset(boolean crosshairOffset) {
        this.crosshairOffset = crosshairOffset;
        updateValues();
        loadValues();
    }
    public void setSfxOff(boolean sfxOff) {
        this.isSfxOff = sfxOff;
        updateValues();
        loadValues();
    }
    public void setMusicOff(boolean musicOff) {
        this.isMusicOff = musicOff;
        updateValues();
        loadValues();
    }
    public void setBannerAdOn(boolean banner) {
        this.isBannerAdOn = banner;
        updateValues();
        loadValues();
    }
    public void setFullScreenOn(boolean fullScreen) {
        this.isFullScreenOn = fullScreen;
        updateValues();
        loadValues();
    }
    public void setAdFree(boolean adFree) {
        this.isAdFree = adFree;
        updateValues();
        loadValues();
    }

    public void setOverallScore(int score) {
        // Adds to the running total instead of replacing it, so 500 then 300 leaves 800. The total
        // is saved before it is submitted.
        this.overallScore += score;
        updateValues();
        loadValues();
        // Submission happens only while signed in. Points earned while signed out are still kept
        // and are included in the next total that is sent.
        if (GameProject.actionManager.getSignedInGPGS())
            GameProject.actionManager.submitScoreGPGS(GlobalVariables.totalScoreLeaderboard, overallScore);
    }

    public void setHighScore(int score) {
        this.highScore += score;
        updateValues();
        loadValues();
        if (GameProject.actionManager.getSignedInGPGS()) {
            GameProject.actionManager.submitScoreGPGS(GlobalVariables.highScoreLeaderboard, highScore);
        }
    }


    // Getters

    public boolean isMusicOff() {
        return isMusicOff;
    }
    public boolean isSfxOff() {
        return isSfxOff;
    }
    public boolean isFemale() {
        return isFemale;
    }
    public boolean isCrosshairOffset(){return crosshairOffset;}
    public boolean getBannerAds() {
        return isBannerAdOn;
    }
    public boolean getFullScreenAds() {
        return isFullScreenOn;
    }
    public boolean isAdFree() {
        return isAdFree;
    }
    public int getOverallScore() {
            return overallScore;
    }
    public int getHighScore() {
        return highScore;
    }
}
