/*
 * Lists the platform services the game can call: banner, interstitial and video ads, the ad-free
 * purchase and its status, a message display, an online check, and the GPGS sign-in, score
 * submission and leaderboard calls.
 */
package com.fenrofen.friendlyaliens.Managers;

public interface ActionManager {

    public void showBannerAd();
    public void hideBannerAd();

    public void showOrLoadInterstital(int times);
    public void showVideoAd();
    public boolean hasVideoReward();
    public boolean getPurchaseAdFreeVersion();
    public void purchaseAdFreeVersion();

    public void displayMessage(String string);
    public boolean isOnline();


    public void loginGPGS();
    public void logoutGPGS();
    public boolean getSignedInGPGS();
    public void submitScoreGPGS(String scoreLeaderboardId, int score);
    public void getLeaderboardGPGS();
    public void getLeaderboardGPGS(String leaderboardId);


}
