/*
 * Runs one level of play and decides how it ends. The constructor builds the pixel camera, a Box2D
 * world in meters with downward gravity, the lights, the tiled map picked by the static STAGE and
 * LEVEL, the HUD and the player, so STAGE and LEVEL must be set before a PlayScreen is created.
 * Each frame, render calls update, which steps physics, updates entities and counts what is left,
 * and then draw, which paints the background, map, sprites, shapes and lights. Entities join
 * through addEntity and createBullet and leave once they report isRemove. Clearing every target or
 * running out of shots ends the level after a short delay.
 */
package com.fenrofen.friendlyaliens.Screens;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fenrofen.friendlyaliens.Entities.Breakable;
import com.fenrofen.friendlyaliens.Entities.Bullet;
import com.fenrofen.friendlyaliens.Entities.Entity;
import com.fenrofen.friendlyaliens.Entities.Player;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Level;
import com.fenrofen.friendlyaliens.Managers.B2WorldCreator;
import com.fenrofen.friendlyaliens.Managers.ContactManager;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.Managers.GestureManager;
import com.fenrofen.friendlyaliens.Managers.InputManager;
import com.fenrofen.friendlyaliens.Scenes.PlayScreenHud;

public class PlayScreen extends BaseScreen {


    //Camera and viewport
    private OrthographicCamera cam, b2dcam;
    private Viewport viewport;

    //B2d physics
    private boolean gravity;
    private World world;
    private Box2DDebugRenderer b2dr;
    private RayHandler rayHandler;
    private InputManager inputManager;
    private PointLight gravityLight;
    private PointLight tipLight;

    //Hints
    public static boolean HINT_ON;

    //Level stats
    private Level level;
    /**
     * score comes in from outside through setScore. timeBonus is recomputed every frame, while
     * ammoBonus and finalScore are set only when a win is confirmed.
     */
    private int remainingBullets, score, timeBonus, ammoBonus, finalScore;

    //Tiled map stuff
    private TiledMap tileMap;
    private OrthogonalTiledMapRenderer tmr;

    //other
    private Vector2 playerPos;
    private B2WorldCreator creator;
    private boolean debug = false;
    private Player player;
    private String mapURL = "levels/map1.tmx";
    private Array<Entity> entities = new Array<Entity>();
    private boolean drawCrosshair;
    private TextureRegion crosshair;
    private Vector2 crosshairPosition, crosshairOff;
    private boolean win, readyToShoot;
    public static boolean HINT_UNLOCKED;

    /**
     * These are static, so they outlive a single level: AD_COUNT counts levels started with ads
     * enabled, and STAGE and LEVEL choose the level data and map for the next PlayScreen.
     */
    public static int AD_COUNT, STAGE, LEVEL;

    private String[] tips = {"To shoot press and hold the screen until a crosshair appears and then release",
                             "Swipe up to turn gravity off or swipe down to turn gravity on",
                             "Changing gravity will affect the trajectory of your shot",
                             "Click the bulb icon if you need some help with the current mission",
                             "You can turn off ads in the in the settings menu",
                             "Cancel your current shot by placing a second finger on the screen",
                             "Speed and efficient use of bullets will give you a higher score"};

    /**
     * Fill color for unbroken breakables; its 0.7 alpha only shows through because draw enables GL
     * blending first.
     */
    private Color objectColor = GameProject.toRGB(53, 186, 243, 0.7f);

    /**
     * timer holds the seconds played. timeBonus is recomputed only while timer is below maxTimer.
     */
    private float timer, maxTimer = 10;
    private boolean endGame = false;
    /**
     * Once endGame is set, the result screen opens after endTime more seconds, and timer stops
     * counting in the meantime.
     */
    private float endTimer = 0, endTime = 2;
    /**
     * hintTimer counts up to maxHintTimer before the hint light moves on; currentHint indexes
     * level.getPositions().
     */
    private float hintTimer = 0, maxHintTimer = 0;
    private int currentHint = 0;


    public PlayScreen(GameProject game) {
        super(game);

        HINT_UNLOCKED = false;
        HINT_ON = false;

        GameProject.actionManager.hideBannerAd();

        // Ad-free players and those with full-screen ads turned off are not counted. On the fifth
        // counted level, showOrLoadInterstital(0) runs now with a notice, and checkAdCount calls
        // it again with 1 and resets the count when this level ends.
        if(!DataManager.dm.isAdFree() && !DataManager.dm.getFullScreenAds()) {
            AD_COUNT += 1;
            if(AD_COUNT == 5) {
                GameProject.actionManager.showOrLoadInterstital(0);
                GameProject.actionManager.displayMessage("An ad will appear after this game");
            }
        }

        cam = new OrthographicCamera();
        cam.setToOrtho(false, 1280f, 720f);

        b2dcam = new OrthographicCamera();
        // This is the same view as cam scaled by 1/100: Box2D works in meters at 100 pixels each,
        // so 1280x720 pixels is 12.8x7.2 meters. Lights and debug drawing use this camera.
        b2dcam.setToOrtho(false, 12.8f, 7.2f);

        viewport = new FitViewport(1280f, 720f, cam);

        gravity = true;

        //Box2d
        world = new World(new Vector2(0, -9.81f), false);
        world.setContactListener(new ContactManager(this));
        b2dr = new Box2DDebugRenderer();

        //Lighting
        rayHandler = new RayHandler(world);
        rayHandler.setAmbientLight(1f);
        inputManager = new InputManager(this);

        // Green while gravity is on. It sits at (6.4, 6.2) meters, which is pixel (640, 620) near
        // the top center, and reaches 0.5 meters.
        gravityLight = new PointLight(rayHandler, 400, Color.GREEN, 0.5f, 6.4f, 6.2f);

        // Starts with zero reach, so it shows nothing until hints are on; xray lets its light pass
        // through bodies instead of being blocked.
        tipLight = new PointLight(rayHandler, 400, Color.WHITE, 0f, 0f, 0f);
        tipLight.setXray(true);

        //Level stats
        level = GameProject.getLevelData(STAGE, LEVEL);
        remainingBullets = 5;

        //Map loading
        mapURL = "levels/stage" + STAGE + "/map" + LEVEL + ".tmx";
        tileMap = new TmxMapLoader().load(mapURL);
        tmr = new OrthogonalTiledMapRenderer(tileMap);

        playerPos = new Vector2(0, 0);

        // Built after world and tileMap are set, since it receives this screen and can reach both
        // through getWorld and getMap.
        creator = new B2WorldCreator(this);

        hud = new PlayScreenHud(this);

        player = new Player(this);

        //Crosshair
        crosshair = game.getSpriteManager().getCrossHair();
        crosshairPosition = new Vector2(0, 0);
        crosshairOff = new Vector2(0, 0);

        // Vertical crosshair offset in pixels, -100 or +100 depending on the saved setting; other
        // code reads it through getCrosshairOffset.
        if(DataManager.dm.isCrosshairOffset())
            crosshairOff.y = -100;
        else
            crosshairOff.y = 100;

        win = false;
    }

    public String getTip() {
        // Picks one of the seven tips at random using the game's shared Random.
        return tips[game.getRandom().nextInt(tips.length)];
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw();
    }

    public void draw() {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //show background
        game.getBatch().setProjectionMatrix(hud.getStage().getCamera().combined);
        game.getBatch().begin();
        game.getBackground().render(game.getBatch());
        game.getBatch().end();

        // The same batch then switches to the game camera in pixels for the map, entities, player
        // and crosshair.
        game.getBatch().setProjectionMatrix(cam.combined);
        tmr.setView(cam);
        tmr.render();

        game.getBatch().begin();

        //draw entities
        for(Entity entity : entities) {
            entity.draw(game.getBatch());
        }

        //draw player
        player.draw(game.getBatch());

        // Centers the region on crosshairPosition by subtracting half its width and height.
        if(drawCrosshair)
            game.getBatch().draw(crosshair, crosshairPosition.x - crosshair.getRegionWidth() / 2,
                                            crosshairPosition.y - crosshair.getRegionHeight() / 2);

        // The batch must end before the ShapeRenderer begins, since the two cannot draw at the
        // same time.
        game.getBatch().end();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        game.getShapeRenderer().setProjectionMatrix(cam.combined);
        game.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
        game.getShapeRenderer().setColor(objectColor);

        //Draw shapes
        for(Entity entity : entities) {
            if(entity.type == Enums.EntityType.BREAKABLE) {
                Breakable tempBreakable = (Breakable)entity;

                // Broken breakables are skipped. Setting the origin at half the width and height
                // makes the Box2D angle, converted from radians to degrees, rotate the rectangle
                // about its center.
                if(!tempBreakable.isBroke())
                    game.getShapeRenderer().rect(tempBreakable.getPos().x, tempBreakable.getPos().y, tempBreakable.getWidth() / 2f, tempBreakable.getHeight() / 2f,
                            tempBreakable.getWidth(), tempBreakable.getHeight(), 1, 1,
                            (float)Math.toDegrees(tempBreakable.getBody().getAngle()));
            }
        }

        game.getShapeRenderer().end();

        //Draw lights
        rayHandler.setCombinedMatrix(b2dcam);
        rayHandler.updateAndRender();
        hud.update();


        // Debug outlines need b2dcam because body coordinates are in meters.
        if(debug)
            b2dr.render(world, b2dcam.combined);
    }

    @Override
    public void update(float delta) {

        //back button opens the pause screen
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.getSoundManager().playSfxClick();
            // The rest of update still runs this frame after setScreen, including the physics
            // step.
            game.setScreen(new PauseScreen(game, this));
        }

        cam.update();
        b2dcam.update();

        // The play clock stops once the level is decided, which freezes timeBonus at its last
        // value.
        if(!endGame)
            timer += delta;

        inputManager.update(delta);
        // Box2D step with 6 velocity and 2 position iterations, using the frame delta as the time
        // step.
        world.step(delta, 6, 2);

        game.getBackground().update(delta);

        player.update(delta);

        updateHints(delta);

        // Both counts are rebuilt from scratch each frame, and the end checks below use only this
        // frame's totals.
        int bulletsInFlight = 0;
        int aliensLeft = 0;

        // Walks a copy, so removing an entity does not skip the next one (a skipped bullet would
        // not be counted as in flight).
        for(Entity entity : new Array<Entity>(entities)) {

            entity.update(delta);

            if(entity.isRemove()) {
                // The body is destroyed after world.step, outside the physics step.
                entities.removeValue(entity, false);
                world.destroyBody(entity.getBody());
                continue;
            }

            if(entity.type == Enums.EntityType.BULLET) {
                bulletsInFlight += 1;
                updateBullets(entity);
            }

            // Aliens and ships both count as targets left. Entities removed above are skipped by
            // continue, so they no longer count.
            if(entity.type == Enums.EntityType.ALIEN) {
                aliensLeft += 1;
            }

            if(entity.type == Enums.EntityType.SHIP) {
                aliensLeft += 1;
            }
        }

        if(timer < maxTimer) {
            // The cast truncates before multiplying: with timer at 3.4, 10 - 3.4 = 6.6 becomes 6,
            // giving 6000.
            timeBonus = (int)(maxTimer - timer) * 1000;
        }

        // If every target is gone, the win holds even when the last shot was also used; the ammo
        // check below only sets endGame.
        if(aliensLeft == 0) {
            win = true;
            endGame = true;
        }

        // A loss needs both no shots left and none still flying, so a final bullet can still clear
        // the level.
        if(remainingBullets == 0 && bulletsInFlight == 0) {
            endGame = true;
        }

        if(endGame) {
            endTimer += delta;

            if(endTimer > endTime) {
                hud.setTableVisible(false);
                checkAdCount();

                if(win) {
                    // Each unused bullet is worth 1000. For example, finishing with 2 left, score
                    // 3000 and timeBonus 6000 gives 3000 + 6000 + 2000 = 11000.
                    ammoBonus = remainingBullets * 1000;
                    finalScore = score + timeBonus + ammoBonus;
                    game.setScreen(new LevelCompleteScreen(game, this));
                }

                else
                    game.setScreen(new GameOverScreen(game, this));
            }
        }
    }

    /**
     * Moves tipLight through the level's hint positions while hints are on and hides it otherwise;
     * turning hints off resets it to the first position.
     */
    private void updateHints(float delta) {

        if(HINT_ON) {
            tipLight.setDistance(0.5f);

            if(hintTimer < maxHintTimer)
                hintTimer += delta;

            else {

                // Steps to the next position and wraps to 0 after the last, so with 3 positions
                // the order is 0, 1, 2, 0. With no positions, currentHint stays 0.
                if(currentHint < level.getPositions().length - 1)
                    currentHint += 1;

                else
                    currentHint = 0;

                hintTimer = 0;
            }

            // Guards against an empty position list and null entries; either case leaves the light
            // where it was.
            if(level.getPositions().length != 0) {
                if (level.getPositions()[currentHint] != null) {

                    Vector2 hintPosition = level.getPositions()[currentHint];

                    // Hint positions are stored in pixels; dividing by 100 turns them into Box2D
                    // meters for the light.
                    tipLight.setPosition(new Vector2(hintPosition.x / 100f, hintPosition.y / 100f));
                }
            }
        }

        else {
            currentHint = 0;
            tipLight.setDistance(0f);
        }
    }

    /**
     * Called when a level ends. It resets AD_COUNT only when the count is exactly 5 and ads are
     * still enabled.
     */
    public void checkAdCount() {

        if(!DataManager.dm.isAdFree() && !DataManager.dm.getFullScreenAds() && AD_COUNT == 5) {

            AD_COUNT = 0;
            GameProject.actionManager.showOrLoadInterstital(1);
        }
    }

    private void updateBullets(Entity entity) {

        Bullet tempBullet = (Bullet)entity;

        if(HINT_ON) {
            // Distance is in meters, so multiplying by 100 gives pixels: a bullet within 60 pixels
            // of the hint hides the light, otherwise the light shows at 0.5 meters. With several
            // bullets, the last one updated this frame decides.
            if(tipLight.getPosition().dst(tempBullet.getPosition()) * 100f < 60)
                tipLight.setDistance(0);

            else
                tipLight.setDistance(0.5f);
        }

        // Bullet light colors follow gravity every frame, matching gravityLight as set in
        // switchGravity.
        if(gravity) {
            tempBullet.getLight().setColor(Color.GREEN);
        }

        else {
            tempBullet.getLight().setColor(Color.RED);
        }
    }

    public void logData() {
        for(Entity entity : entities) {
            if(entity.type == Enums.EntityType.BULLET) {
                ((Bullet)entity).printCoords();
            }
        }
    }

    public void displayHints() {
        HINT_ON = !HINT_ON;
    }

    @Override
    public void show() {

        //Multiplex input devices
        InputMultiplexer input = new InputMultiplexer();
        input.addProcessor(hud.getStage());
        input.addProcessor(new GestureDetector(new GestureManager(this)));
        input.addProcessor(inputManager);

        Gdx.input.setInputProcessor(input);
        hud.setTableVisible(true);

        game.getSoundManager().playMusic();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
        hud.getStage().getViewport().update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        hud.setTableVisible(false);
        game.getSoundManager().pauseMusic();
    }

    @Override
    public void dispose() {
        // Entities are disposed here, but their bodies go away with world.dispose(). rayHandler,
        // which was built on the world, is disposed before it.
        game.getSoundManager().stopMusic();
        for(Entity entity : entities) {
            entity.dispose();
        }
        tmr.dispose();
        tileMap.dispose();
        b2dr.dispose();
        rayHandler.dispose();
        world.dispose();
        hud.dispose();
    }

    public void createBullet(Vector2 direction) {
        // Each call uses up one shot. The count is not checked here, so callers decide whether
        // firing is allowed.
        entities.add(new Bullet(this, direction));
        remainingBullets -= 1;
        game.getSoundManager().playLaserShoot();
    }

    /**
     * Turning gravity on restores the constructor's downward pull of 9.81 m/s²; turning it off
     * sets it to zero. The gravity light turns green or red to match.
     */
    public void switchGravity(boolean newGravity) {
        gravity = newGravity;

        if(gravity) {
            game.getSoundManager().playGravityOn();
            world.setGravity(new Vector2(0, -9.81f));
            gravityLight.setColor(Color.GREEN);
        }

        else {
            game.getSoundManager().playGravityOff();
            world.setGravity(new Vector2(0, 0));
            gravityLight.setColor(Color.RED);
        }
    }

    public boolean getGravity() {
        return gravity;
    }

    public int timeBonus() {
        return timeBonus;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public World getWorld() {
        return world;
    }

    public OrthographicCamera getCam() {
        return cam;
    }

    public OrthographicCamera getB2dcam() {
        return b2dcam;
    }

    public Player getPlayer() {
        return player;
    }

    public RayHandler getRayHandler() {
        return rayHandler;
    }

    public Vector2 getCrosshairOffset() {
        return crosshairOff;
    }

    public void setDrawCrosshair(boolean drawCrosshair) {
        this.drawCrosshair = drawCrosshair;
    }

    public TiledMap getMap() {
        return tileMap;
    }

    /**
     * Keeps the given vector itself, so later changes the caller makes to it also move the
     * crosshair.
     */
    public void setCrosshairPosition(Vector2 position) {
        crosshairPosition = position;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public Vector2 getPlayerPos() {
        return playerPos;
    }

    public void setPlayerPos(Vector2 playerPos) {
        this.playerPos = playerPos;
    }

    public boolean isGravity() {
        return gravity;
    }

    public Level getLevel() {
        return level;
    }

    public int getRemainingBullets() {
        return remainingBullets;
    }

    public boolean getWin() {
        return win;
    }

    public int getTimeBonus() {
        return timeBonus;
    }

    public int getFinalScore() {
        return finalScore;
    }

    public int getAmmoBonus() {
        return ammoBonus;
    }

    public boolean isReadyToShoot() {
        return readyToShoot;
    }

    public void setReadyToShoot(boolean readyToShoot) {
        this.readyToShoot = readyToShoot;
    }
}
