package com.fenrofen.friendlyaliens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.fenrofen.friendlyaliens.Entities.Meteor;
import com.fenrofen.friendlyaliens.Managers.ActionManager;
import com.fenrofen.friendlyaliens.Managers.AudioManager;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Managers.SpriteManager;
import com.fenrofen.friendlyaliens.Scenes.BaseHud;
import com.fenrofen.friendlyaliens.Screens.SplashScreen;

import java.util.Random;

/**
 * The game: owns what every screen shares (batch, skin, assets, the menu world and its meteors,
 * the background) and starts on the splash screen, which waits for the queued assets.
 */
public class GameProject extends Game {

    /**
     * Static, so code without a game reference can reach the platform services; it is null until a
     * GameProject is constructed.
     */
    public static ActionManager actionManager;

    /**
     * levels/levels.json, read once: one array of levels per stage.
     */
    private static Level[][] levels;

    /**
     * Every path here is queued in create(); a sound not listed is never loaded by the asset
     * manager.
     */
    private static final String[] SOUNDS = {"sfx/hit.wav", "sfx/levelLocked.wav", "sfx/laserShoot.ogg",
            "sfx/laserDestroyed.ogg", "sfx/laserReflect.ogg", "sfx/alienKilled.ogg", "sfx/gravityOn.ogg",
            "sfx/gravityOff.ogg", "sfx/explosion.ogg"};

    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;
    private Random random;
    private Skin skin;
    private AssetManager assetManager;
    private AudioManager soundManager;
    private SpriteManager spriteManager;
    private World world;
    private Array<Meteor> meteors;
    private Background background;

    public GameProject(ActionManager actionManager) {
        GameProject.actionManager = actionManager;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        random = new Random();
        // Loaded at once, since the splash screen shows it while the rest loads.
        skin = new Skin(Gdx.files.internal("skin/uiskin.json"));

        // These loads are only queued; nothing is usable until the splash screen's loading
        // finishes.
        assetManager = new AssetManager();
        assetManager.load("sprites/alienGame.pack", TextureAtlas.class);
        for (String sound : SOUNDS) assetManager.load(sound, Sound.class);
        assetManager.load("sfx/alienMusic.ogg", Music.class);

        // The menu world behind every menu, where the meteors drift.
        world = new World(new Vector2(0, 0), true);
        meteors = new Array<Meteor>();
        background = new Background();

        // Set last, so every field above exists by the time the splash screen is built.
        setScreen(new SplashScreen(this));
    }

    /**
     * Shows the banner unless the game is ad-free or the banner setting is off; a stored
     * getBannerAds() of false means the banner is on, as SettingsHud reads it.
     */
    public void launchBanner() {
        if (!DataManager.dm.isAdFree() && !DataManager.dm.getBannerAds())
            actionManager.showBannerAd();
        else
            actionManager.hideBannerAd();
    }

    /**
     * Lays a translucent dark layer over the HUD's view, between a frozen level and the panel drawn
     * over it.
     */
    public void drawBackground(BaseHud hud) {
        // Without blending, the 0.7 alpha would be ignored and the level would be hidden by opaque
        // black.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Using the HUD camera means the fixed 1280x720 rectangle covers the whole HUD view at any
        // window size.
        shapeRenderer.setProjectionMatrix(hud.getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, 0.7f);
        shapeRenderer.rect(0, 0, 1280, 720);
        shapeRenderer.end();
    }

    /**
     * A level with no entry in the file still gets a Level, since DataManager walks 45 levels a
     * stage.
     */
    public static Level getLevelData(int stage, int level) {
        // Parsed on the first call only and kept for the life of the process.
        if (levels == null) levels = new Json().fromJson(Level[][].class, Gdx.files.internal("levels/levels.json"));
        // Stages are 1-based; a stage beyond those in the file throws.
        Level[] stageLevels = levels[stage - 1];
        // Levels are 1-based; past the stage's array an empty Level comes back with zero star
        // scores and no positions, and a level of 0 or below throws.
        return level <= stageLevels.length ? stageLevels[level - 1] : new Level();
    }

    /**
     * 0-255 colour channels as the 0-1 floats a particle tint takes.
     */
    public static float[] toRGB(int r, int g, int b) {
        // For example, 255 gives 1.0 and 128 gives about 0.502.
        return new float[] {r / 255f, g / 255f, b / 255f};
    }

    public static Color toRGB(int r, int g, int b, float a) {
        return new Color(r / 255f, g / 255f, b / 255f, a);
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first, while the shared resources below still
        // exist.
        super.dispose();
        // The sound manager exists only once the splash screen has finished loading.
        if (soundManager != null) soundManager.dispose();
        // This also disposes the atlas, sounds and music it loaded.
        assetManager.dispose();
        skin.dispose();
        batch.dispose();
        shapeRenderer.dispose();
        world.dispose();
        background.dispose();
    }

    public SpriteBatch getBatch() {
        return batch;
    }

    public ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }

    public Skin getSkin() {
        return skin;
    }

    public Random getRandom() {
        return random;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public AudioManager getSoundManager() {
        return soundManager;
    }

    public void setSoundManager(AudioManager soundManager) {
        this.soundManager = soundManager;
    }

    public SpriteManager getSpriteManager() {
        return spriteManager;
    }

    public void setSpriteManager(SpriteManager spriteManager) {
        this.spriteManager = spriteManager;
    }

    public World getWorld() {
        return world;
    }

    public Array<Meteor> getMeteors() {
        return meteors;
    }

    public Background getBackground() {
        return background;
    }
}
