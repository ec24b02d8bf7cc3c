package com.fenrofen.friendlyaliens.desktop;

import com.fenrofen.friendlyaliens.Managers.ActionManager;
import com.fenrofen.friendlyaliens.Screens.PlayScreen;

/**
 * STAND-IN: the phone's ad, billing, Play Games and toast services do not exist on the desktop.
 * This prints what the phone would show. A video ad counts as watched and gives its reward, the
 * unlocked hint; a purchase is never paid, so the game never becomes ad-free through it; nobody is
 * ever signed in, so scores stay local.
 */
public class DesktopActionManager implements ActionManager {

    private boolean videoReward;

    @Override
    public void showBannerAd() {
        System.out.println("[ads] banner shown");
    }

    @Override
    public void hideBannerAd() {
        System.out.println("[ads] banner hidden");
    }

    @Override
    public void showOrLoadInterstital(int times) {
        System.out.println(times == 0 ? "[ads] interstitial loaded" : "[ads] interstitial shown");
    }

    @Override
    public void showVideoAd() {
        System.out.println("[ads] video ad watched: hint unlocked");
        videoReward = true;
        PlayScreen.HINT_UNLOCKED = true;
    }

    @Override
    public boolean hasVideoReward() {
        return videoReward;
    }

    @Override
    public boolean getPurchaseAdFreeVersion() {
        return false;
    }

    @Override
    public void purchaseAdFreeVersion() {
        System.out.println("[billing] purchase not paid: the game stays with ads");
    }

    @Override
    public void displayMessage(String string) {
        System.out.println("[toast] " + string);
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public void loginGPGS() {
        System.out.println("[games] sign-in is not available here");
    }

    @Override
    public void logoutGPGS() {
    }

    @Override
    public boolean getSignedInGPGS() {
        return false;
    }

    @Override
    public void submitScoreGPGS(String scoreLeaderboardId, int score) {
    }

    @Override
    public void getLeaderboardGPGS() {
        System.out.println("[games] nobody is signed in: no leaderboards");
    }

    @Override
    public void getLeaderboardGPGS(String leaderboardId) {
        getLeaderboardGPGS();
    }
}
