package com.fenrofen.friendlyaliens.Screens;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.friendlyaliens.Entities.Entity;
import com.fenrofen.friendlyaliens.Enums;
import com.fenrofen.friendlyaliens.GameProject;
import com.fenrofen.friendlyaliens.Level;
import com.fenrofen.friendlyaliens.Managers.DataManager;
import com.fenrofen.friendlyaliens.desktop.DesktopActionManager;
import com.fenrofen.friendlyaliens.desktop.DesktopLauncher;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test inside a real game on the LWJGL3 backend: the body runs in create(), drives the
 * screens frame by frame, then the game exits. Failures come out of the Lwjgl3Application
 * constructor.
 */
public abstract class GameTest {

    /**
     * One 60 Hz frame; every wait in these tests advances in steps of this size.
     */
    static final float STEP = 1 / 60f;

    protected GameProject game;
    /** What the phone services, the browser and the app were asked to do, in order. */
    protected final List<String> events = new ArrayList<String>();

    /**
     * Each run gets a fresh temporary directory, so saved settings never carry over unless a test
     * passes the same one twice.
     */
    protected File newPrefs() {
        try {
            return java.nio.file.Files.createTempDirectory("prefs").toFile();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected void run(Runnable body) {
        run(newPrefs(), body);
    }

    /** Starts the game as the launcher does, with its preferences in prefs, and runs body. */
    protected void run(File prefs, final Runnable body) {
        Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
        config.setPreferencesConfig(prefs.getAbsolutePath(), com.badlogic.gdx.Files.FileType.Absolute);
        new Lwjgl3Application(new GameProject(new RecordingActionManager()) {
            @Override
            public void create() {
                // Statics live for the whole JVM, so they are reset before the game is created;
                // the new DataManager reads this run's preferences.
                PlayScreen.AD_COUNT = 0;
                DataManager.dm = new DataManager();
                super.create();
                // Set only after super.create(), so the helpers never see a half-built game.
                game = this;
                final Application app = Gdx.app;
                // openURI is recorded instead of launching a browser.
                Gdx.net = new Lwjgl3Net(config) {
                    @Override
                    public boolean openURI(String uri) {
                        events.add("open " + uri);
                        return true;
                    }
                };
                // exit() is recorded and swallowed so a test can press an exit button and keep
                // going; every other call goes to the real Application.
                Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Application.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("exit")) {
                                events.add("exit");
                                return null;
                            }
                            return method.invoke(app, args);
                        });
                try {
                    body.run();
                } finally {
                    // The real Application is restored before exiting, so the game really ends
                    // even when the body throws, and the failure then surfaces from the
                    // constructor.
                    Gdx.app = app;
                    Gdx.app.exit();
                }
            }
        }, config);
    }

    /**
     * Each call is recorded; purchase and video also run the desktop behaviour after recording.
     */
    class RecordingActionManager extends DesktopActionManager {
        @Override
        public void displayMessage(String string) {
            events.add(string);
        }

        @Override
        public void showBannerAd() {
            events.add("banner shown");
        }

        @Override
        public void hideBannerAd() {
            events.add("banner hidden");
        }

        @Override
        public void showOrLoadInterstital(int times) {
            events.add("interstitial " + times);
        }

        @Override
        public void purchaseAdFreeVersion() {
            events.add("purchase");
            super.purchaseAdFreeVersion();
        }

        @Override
        public void showVideoAd() {
            events.add("video");
            super.showVideoAd();
        }

        @Override
        public void getLeaderboardGPGS() {
            events.add("leaderboard");
        }

        @Override
        public void submitScoreGPGS(String scoreLeaderboardId, int score) {
            events.add("submit " + score);
        }
    }

    // Frames

    protected BaseScreen screen() {
        return (BaseScreen) game.getScreen();
    }

    /** Renders the current screen and acts its HUD for the given time, following screen changes. */
    protected void frames(float seconds) {
        // The float accumulates, so the frame count is about seconds / STEP (0.7 s is roughly 42
        // frames) and rounding may add one.
        for (float t = 0; t < seconds; t += STEP) {
            BaseScreen screen = screen();
            screen.render(STEP);
            // The HUD is acted only when render did not switch screens, since the old screen's HUD
            // may already be gone.
            if (screen() == screen) screen.hud.getStage().act(STEP);
        }
    }

    /** Waits out the splash screen: the assets load and the title fades in and out. */
    protected void toMainMenu() {
        // Blocks until every queued asset is loaded; 3.7 s then covers the title's fade in and
        // out.
        game.getAssetManager().finishLoading();
        frames(3.7f);
    }

    // Input, through the current input processor as a user's touches arrive

    protected void click(Actor actor) {
        // Stage coordinates have y up; stageToScreenCoordinates turns them into the y-down window
        // coordinates the input processor expects.
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        // Down and up at the same point within one frame count as a click.
        Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
    }

    /** Clicks the button of that style and waits past the HUDs' 0.3 s slides out and in. */
    protected void press(String style) {
        click(button(style));
        // 0.7 s covers a 0.3 s slide out and a 0.3 s slide in, with a margin.
        frames(0.7f);
    }

    protected void back() {
        screen().hud.goBack();
        frames(0.7f);
    }

    protected void key(int keycode) {
        Gdx.input.getInputProcessor().keyDown(keycode);
    }

    // Finding actors

    protected Array<Actor> actors() {
        Array<Actor> all = new Array<Actor>();
        collect(screen().hud.getStage().getRoot(), all);
        return all;
    }

    private void collect(Group group, Array<Actor> all) {
        for (Actor child : group.getChildren()) {
            all.add(child);
            if (child instanceof Group) collect((Group) child, all);
        }
    }

    protected Array<TextButton> buttons(String style) {
        // Buttons are matched by style instance, so the skin's style name picks out a button
        // whatever its text.
        TextButton.TextButtonStyle wanted = game.getSkin().get(style, TextButton.TextButtonStyle.class);
        Array<TextButton> found = new Array<TextButton>();
        for (Actor actor : actors())
            if (actor instanceof TextButton && ((TextButton) actor).getStyle() == wanted) found.add((TextButton) actor);
        return found;
    }

    protected TextButton button(String style) {
        Array<TextButton> found = buttons(style);
        if (found.size == 0) throw new AssertionError("no " + style + " button on " + screen().getClass().getSimpleName());
        // The first one in depth-first stage order.
        return found.first();
    }

    /** The label, or text button's label, whose text starts with text. */
    protected Label label(String text) {
        for (Actor actor : actors())
            if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(text)) return (Label) actor;
        throw new AssertionError("no label " + text + " on " + screen().getClass().getSimpleName());
    }

    protected boolean hasLabel(String text) {
        for (Actor actor : actors())
            if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(text)) return true;
        return false;
    }

    // Play

    /** Starts a level as the level select does. */
    protected PlayScreen startLevel(int stage, int level) {
        PlayScreen.STAGE = stage;
        PlayScreen.LEVEL = level;
        game.setScreen(new PlayScreen(game));
        // Past the HUD's slide, so its buttons are in place.
        frames(0.4f);
        return (PlayScreen) game.getScreen();
    }

    /** Saves level scores that earn this many stars, three a level from stage 1 level 1 on. */
    protected void giveStars(int stars) {
        // Up to three stars go to each level, from 1-1 to 1-15 and then 2-1; 29 gives nine levels
        // three stars and the tenth two.
        for (int i = 0; stars > 0; i++, stars -= 3) {
            // i = 15 gives stage 2, level 1.
            Level level = GameProject.getLevelData(i / 15 + 1, i % 15 + 1);
            // A single leftover star is saved as a score of 1.
            int score = stars >= 3 ? level.getStarThreeScore() : stars == 2 ? level.getStarTwoScore() : 1;
            // setHighScores takes the level as a 0-based index, unlike getLevelData.
            DataManager.dm.setHighScores(i / 15 + 1, i % 15, score);
        }
    }

    protected Array<Entity> entities(PlayScreen play, Enums.EntityType type) {
        Array<Body> bodies = new Array<Body>();
        play.getWorld().getBodies(bodies);
        Array<Entity> found = new Array<Entity>();
        for (Body body : bodies)
            if (body.getUserData() instanceof Entity && ((Entity) body.getUserData()).type == type)
                found.add((Entity) body.getUserData());
        return found;
    }

    /** On stage 1 level 1: the entity of that type on the floor, or the one up on the ledge. */
    protected Entity onFloor(PlayScreen play, Enums.EntityType type, boolean onTheFloor) {
        for (Entity entity : entities(play, type))
            if (entity.getY() < 1 == onTheFloor) return entity;
        throw new AssertionError("no " + type + (onTheFloor ? " on the floor" : " on the ledge"));
    }

    /** Screen coordinates whose aim point, 100 px from the finger, is the given world pixel. */
    protected Vector2 finger(PlayScreen play, float x, float y) {
        // World y grows upward and screen y downward, so y is flipped before the crosshair offset
        // is added.
        return new Vector2(x + play.getCrosshairOffset().x, Gdx.graphics.getHeight() - y + play.getCrosshairOffset().y);
    }

    /** Holds a touch until the crosshair shows, then releases it aiming at the world pixel. */
    protected void shoot(PlayScreen play, float x, float y) {
        Vector2 f = finger(play, x, y);
        Gdx.input.getInputProcessor().touchDown((int) f.x, (int) f.y, 0, Input.Buttons.LEFT);
        frames(0.55f);
        Gdx.input.getInputProcessor().touchUp((int) f.x, (int) f.y, 0, Input.Buttons.LEFT);
    }

    /** Waits until the condition holds, for at most the given time. */
    protected boolean waitFor(float seconds, java.util.function.BooleanSupplier condition) {
        // The condition is checked before each frame, so one already true returns without
        // advancing.
        for (float t = 0; t < seconds && !condition.getAsBoolean(); t += STEP) frames(STEP);
        return condition.getAsBoolean();
    }

    /**
     * Clears the level with the gravity off: a shot at each alien, then a shot at each ship right
     * after it turns, led by where it will be when the bullet gets there.
     */
    protected void clearLevel(PlayScreen play) {
        // G toggles gravity, so it is pressed only while gravity is on.
        if (play.isGravity()) key(Input.Keys.G);
        for (Entity alien : entities(play, Enums.EntityType.ALIEN)) {
            shoot(play, alien.getX() * 100, alien.getY() * 100);
            // A killed alien changes type to DEAD_ALIEN.
            if (!waitFor(3, () -> alien.type != Enums.EntityType.ALIEN)) throw new AssertionError("alien missed at " + alien.getPosition());
        }
        for (Entity ship : entities(play, Enums.EntityType.SHIP)) {
            // The touch starts at the centre to begin the crosshair delay; the aim is chosen only
            // at release.
            Vector2 f = finger(play, 640, 360);
            Gdx.input.getInputProcessor().touchDown((int) f.x, (int) f.y, 0, Input.Buttons.LEFT);
            frames(0.55f);
            // Positions are scaled from metres to pixels.
            Vector2 from = new Vector2(play.getPlayer().getPosition()).scl(100), at;
            do {
                float last = ship.getBody().getLinearVelocity().x;
                while (ship.getBody().getLinearVelocity().x * last > 0) frames(STEP);
                at = new Vector2(ship.getPosition()).scl(100);
                Vector2 v = new Vector2(ship.getBody().getLinearVelocity()).scl(100);
                Vector2 d = new Vector2(at).sub(from);
                // Solves |d + v t| = 900 t for the time t a bullet at 900 px/s takes to meet the
                // ship; for a ship at rest 450 px away, t = 450 / 900 = 0.5 s.
                float a = v.dot(v) - 900 * 900, b = 2 * d.dot(v), c = d.dot(d);
                // When the ship is slower than the bullet, a < 0 and this root is the positive
                // one.
                at.mulAdd(v, (-b - (float) Math.sqrt(b * b - 4 * a * c)) / (2 * a));
            } while (blocked(play, from, at));
            f = finger(play, at.x, at.y);
            Gdx.input.getInputProcessor().touchUp((int) f.x, (int) f.y, 0, Input.Buttons.LEFT);
            if (!waitFor(3, () -> ship.type != Enums.EntityType.SHIP)) throw new AssertionError("ship missed at " + ship.getPosition());
        }
    }

    /** Whether something a bullet hits lies on the bullet's path, 8 px either side, between the two world pixels. */
    private boolean blocked(PlayScreen play, Vector2 from, Vector2 to) {
        boolean[] blocked = {false};
        // An 8 px sideways offset, so three rays are cast: one each side and one down the middle.
        Vector2 side = new Vector2(to).sub(from).nor().rotate90(1).scl(8);
        for (int i = -1; i <= 1; i++) {
            play.getWorld().rayCast((fixture, point, normal, fraction) -> {
                // Returning -1 skips sensors and fixtures whose category bits miss the mask;
                // returning 0 ends the cast at the first hit.
                if (fixture.isSensor() || (fixture.getFilterData().categoryBits & 181) == 0) return -1;
                blocked[0] = true;
                return 0;
            }, (from.x + side.x * i) / 100, (from.y + side.y * i) / 100, (to.x + side.x * i) / 100, (to.y + side.y * i) / 100);
        }
        return blocked[0];
    }

    protected void assertScreen(Class<?> type) {
        assertNotNull(game.getScreen());
        if (!type.isInstance(game.getScreen()))
            throw new AssertionError("expected " + type.getSimpleName() + " but was " + game.getScreen().getClass().getSimpleName());
    }
}
