package com.fenrofen.friendlyaliens.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.fenrofen.friendlyaliens.GameProject;

/**
 * Starts the game in a 1280x720 desktop window, with the desktop stand-in for the phone services.
 */
public class DesktopLauncher {

    /**
     * Kept apart from main so GameTest starts the game with the same window, adding only its own
     * preferences directory.
     */
    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Friendly Aliens");
        // The same size as the 1280x720 HUD view, so at this size the view maps one pixel to one
        // pixel.
        config.setWindowedMode(1280, 720);
        return config;
    }

    public static void main(String[] args) {
        new Lwjgl3Application(new GameProject(new DesktopActionManager()), config());
    }
}
