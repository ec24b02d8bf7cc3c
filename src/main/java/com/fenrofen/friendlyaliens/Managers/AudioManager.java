/*
 * Wraps the game's sound effects and background music, fetched from an AssetManager that must
 * already have loaded every listed path, since get fails for assets that are not loaded. Each play
 * method checks the DataManager.dm music or sound switches at call time, so a settings change
 * applies to the next call without reloading anything.
 */
package com.fenrofen.friendlyaliens.Managers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioManager {
    private AssetManager manager;

    /**
     * Lower volume used only for the locked-level click and the explosion; the other effects play
     * at full volume.
     */
    float volume;

    private Sound sfxLocked;
    private Sound sfxClick;
    private Sound sfxLaser;
    private Sound sfxLaserDestroyed;
    private Sound sfxLaserReflected;
    private Sound sfxGravityOn;
    private Sound sfxGravityOff;
    private Sound sfxAlienDead;

    private Sound sfxExplosion;

    private Music sfxBackgroundMusic;


    public AudioManager(AssetManager manager) {
        this.manager = manager;
        loadSounds();
    }

    private void loadSounds() {
        volume = 0.2f;
        sfxClick = manager.get("sfx/hit.wav", Sound.class);
        sfxLocked = manager.get("sfx/levelLocked.wav", Sound.class);
        sfxLaser = manager.get("sfx/laserShoot.ogg", Sound.class);
        sfxLaserDestroyed = manager.get("sfx/laserDestroyed.ogg", Sound.class);
        sfxLaserReflected = manager.get("sfx/laserReflect.ogg", Sound.class);
        sfxAlienDead = manager.get("sfx/alienKilled.ogg", Sound.class);
        sfxGravityOn = manager.get("sfx/gravityOn.ogg", Sound.class);
        sfxGravityOff = manager.get("sfx/gravityOff.ogg", Sound.class);
        sfxExplosion = manager.get("sfx/explosion.ogg", Sound.class);



        sfxBackgroundMusic = manager.get("sfx/alienMusic.ogg", Music.class);
        // Music loops at 0.3 volume until it is paused or stopped.
        sfxBackgroundMusic.setLooping(true);
        sfxBackgroundMusic.setVolume(0.3f);
    }


    public void pauseMusic() {
        // Pauses only a track that is playing, so calling this twice does nothing extra.
        if(!DataManager.dm.isMusicOff() && sfxBackgroundMusic.isPlaying()) sfxBackgroundMusic.pause();
    }

    public void stopMusic() {
        // A paused track is stopped too, since leaving play pauses it first.
        if(!DataManager.dm.isMusicOff()) {
            sfxBackgroundMusic.stop();
            // Rewinds the track so the next playMusic starts from the beginning instead of where
            // it stopped.
            sfxBackgroundMusic.setPosition(0);
        }
    }

    public void playMusic() {
        // The isPlaying check keeps repeated calls from restarting the track; after pauseMusic,
        // play resumes from the paused point.
        if(!DataManager.dm.isMusicOff() && !sfxBackgroundMusic.isPlaying()) sfxBackgroundMusic.play();
    }

    public Music getSfxBackgroundMusic() {
        return sfxBackgroundMusic;
    }

    public void playSfxClick() {
        if(!DataManager.dm.isSfxOff()) sfxClick.play();
    }

    public void playLockedClick() {
        if(!DataManager.dm.isSfxOff()) sfxLocked.play(volume);
    }

    public void playAlienKilled() {
        if(!DataManager.dm.isSfxOff()) sfxAlienDead.play();
    }

    public void playLaserShoot() {
        if(!DataManager.dm.isSfxOff()) sfxLaser.play();
    }

    public void playLaserDestroyed() {
        if(!DataManager.dm.isSfxOff()) sfxLaserDestroyed.play();
    }

    public void playLaserReflected() {
        if(!DataManager.dm.isSfxOff()) sfxLaserReflected.play();
    }

    public void playGravityOn() {
        if(!DataManager.dm.isSfxOff()) sfxGravityOn.play();
    }

    public void playGravityOff() {
        if(!DataManager.dm.isSfxOff()) sfxGravityOff.play();
    }

    public void playExplosion() {
        if(!DataManager.dm.isSfxOff()) sfxExplosion.play(volume);
    }



    /**
     * Releases the native audio data for the listed sounds and the music; they cannot be played
     * afterwards.
     */
    public void dispose() {
        sfxLaser.dispose();
        sfxLaserDestroyed.dispose();
        sfxLaserReflected.dispose();
        sfxAlienDead.dispose();
        sfxBackgroundMusic.dispose();
    }
}
