/*
 * Opens each developer screen, and a screen showing the map backdrop, on the running game and
 * checks what it does. Input comes from pad pushes, from a Gdx.input swapped in for one frame by
 * frameWith, or from rendering directly and reading pixels or files. open waits five frames and
 * checks the screen is current before returning it. After each test the pad is released and two
 * frames pass, so no held input carries over. Tests that change shared state put it back in a
 * finally block: the pad's registration, AudioService's songs, GameConfig.postprocessing.
 */
package se.obdator.darkroastexample.screens.testscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.particles.Particle;
import se.obdator.darkroast.particles.ParticleService;
import se.obdator.darkroast.pathfinding.Path;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroast.platforming.matches.MatchSettings;
import se.obdator.darkroastexample.DarkRoastExample;
import se.obdator.darkroastexample.GameHarness;
import se.obdator.darkroastexample.screens.CharacterSelectScreen;
import se.obdator.darkroastexample.screens.MatchSettingsScreen;
import se.obdator.darkroastexample.screens.scrollingmaps.ScrollingMapBackground;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.gui.GuiCheckbox;
import se.obdator.skoggylib.gui.GuiElement;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.GuiSlider;
import se.obdator.skoggylib.gui.SliderSettings;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.screens.BaseScreen;

/**
 * The developer screens and the map backdrop, each opened on the running game with changeScreen.
 * Pad input goes through GameHarness.pad (axis 0 is left stick y, down is +1; button 0 is A, 4
 * LB); keys and mouse buttons the screens poll from Gdx.input are answered for one frame.
 */
public class TestScreensTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    @After
    public void releasePad() throws Exception {
        // Two frames let the screens see the released pad before the next test opens its own.
        GameHarness.pad.release();
        GameHarness.frames(2);
    }

    private static <T extends BaseScreen> T open(Function<DarkRoastExample, T> make) throws Exception {
        // The screen is built and installed inside change, and five frames let it load and start
        // before the check that it is current.
        T screen = GameHarness.change(() -> make.apply(GameHarness.game));
        GameHarness.frames(5);
        assertTrue(GameHarness.screen() == screen);
        return screen;
    }

    /** Renders one frame of the screen while Gdx.input reports the key and mouse button held at (x, y). */
    private static void frameWith(BaseScreen screen, int key, int button, int x, int y) throws Exception {
        // Swaps Gdx.input for a dynamic proxy for a single render. isKeyPressed and
        // isButtonPressed are true only for the given codes, getX and getY return the given point,
        // and other calls go to the real input. Callers pass -1 for the key or button they do not
        // use. The real input is put back in finally even if render throws.
        GameHarness.run(() -> {
            Input real = Gdx.input;
            Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
                    (p, m, a) -> {
                        switch (m.getName()) {
                            case "isKeyPressed": return a[0].equals(key);
                            case "isButtonPressed": return a[0].equals(button);
                            case "getX": return x;
                            case "getY": return y;
                            default: return m.invoke(real, a);
                        }
                    });
            try {
                screen.render(1 / 60f);
            } finally {
                Gdx.input = real;
            }
        });
    }

    @Test
    public void aStarMouseButtonsSetStartAndTargetAndAPathJoinsThem() throws Exception {
        AStarTestScreen s = open(AStarTestScreen::new);
        // A left click sets start and a right click sets target; the screen stores the two points
        // unchanged.
        frameWith(s, -1, Buttons.LEFT, 100, 600);
        frameWith(s, -1, Buttons.RIGHT, 1180, 100);
        GameHarness.frames(3);
        assertEquals(new Vector2(100, 600), s.start);
        assertEquals(new Vector2(1180, 100), s.target);
        MapLayer layer = s.platformingService.getMap().getFirstCollisionLayer();
        // A path between the cells of those two points is found on the render side, and its last
        // step must be the target's cell.
        Path path = GameHarness.onRender(() ->
                s.pathFinder.findPath(s.mover, layer.getCol(100), layer.getRow(600), layer.getCol(1180), layer.getRow(100)));
        assertNotNull(path);
        assertEquals(layer.getCol(1180), path.getStep(path.getLength() - 1).getX());
        assertEquals(layer.getRow(100), path.getStep(path.getLength() - 1).getY());
    }

    @Test
    public void sandboxHasAPlayerPerPadEnterMovesTheFirstToAFreeCellAndLbSlowsTime() throws Exception {
        GameSandboxScreen s = open(GameSandboxScreen::new);
        // One character per connected controller, and the map holds at least one item.
        assertEquals((int) GameHarness.onRender(() -> InputInstance.I().getControllers().size()),
                s.context.getCharacterService().getCharacters().size());
        assertTrue(s.context.getMapItemService().items.count() > 0);

        Character first = s.context.getCharacterService().getCharacters().get(0);
        // The first character is moved far off the map. Enter must put it back inside the map on a
        // collision cell holding 0.
        GameHarness.run(() -> first.setPosition(-1000, -1000));
        frameWith(s, Keys.ENTER, -1, 0, 0);
        PlatformingMap map = s.context.getPlatformingService().getMap();
        MapLayer layer = map.getFirstCollisionLayer();
        assertTrue(first.position.x > 0 && first.position.x < map.getPixelWidth());
        assertTrue(first.position.y > 0 && first.position.y < map.getPixelHeight());
        assertEquals(0, layer.getCell(layer.getCol(first.position.x), layer.getRow(first.position.y)));

        // Smoke age over one 100 ms frame with LB released, then with button 4 held: time must run
        // at 0.3 of normal.
        float normal = smokeAgeAfterFrame(s);
        GameHarness.pad.buttons[4] = true;
        // These frames let the screen see the held button before the second measurement.
        GameHarness.frames(3);
        assertEquals(0.3f * normal, smokeAgeAfterFrame(s), 1e-3f);
    }

    @Test
    public void sandboxAndCharacterSelectRunWithNoPadConnected() throws Exception {
        // With the harness pad removed the sandbox has no characters. Enter must not fail there,
        // and character select must still open and become current. The pad is added back in
        // finally.
        GameHarness.run(() -> InputInstance.I().removeController(GameHarness.pad));
        try {
            GameSandboxScreen sandbox = open(GameSandboxScreen::new);
            assertTrue(sandbox.context.getCharacterService().getCharacters().isEmpty());
            frameWith(sandbox, Keys.ENTER, -1, 0, 0);
            CharacterSelectScreen select = GameHarness.show(() -> new CharacterSelectScreen(GameHarness.game, new GameStartParameters()));
            GameHarness.frames(5);
            assertTrue(GameHarness.screen() == select);
        } finally {
            GameHarness.run(() -> InputInstance.I().addController(GameHarness.pad));
        }
    }

    /** Spawns smoke and returns how far its first particle aged in one 100 ms frame. */
    private static float smokeAgeAfterFrame(GameSandboxScreen s) throws Exception {
        // Spawns smoke, keeps the particle second from the end of the list, renders one 0.1 frame
        // and returns that particle's current value.
        return GameHarness.onRender(() -> {
            ParticleService particles = s.context.getParticleService();
            particles.spawnSmoke(100, 100);
            Particle smoke = particles.getParticles().get(particles.getParticles().count() - 2);
            s.render(0.1f);
            return smoke.current;
        });
    }

    @Test
    public void guiTestListIsDrivenByThePad() throws Exception {
        GuiTestScreen s = open(GuiTestScreen::new);
        List<String> chosen = new ArrayList<String>();
        GuiElement[] active = new GuiElement[1];
        GameHarness.run(() -> {
            // The listeners record each picked button's text and the last element that changed;
            // they are added on the game side.
            s.selectList.addListener((button, index) -> chosen.add(button.getText()));
            s.selectList.addChangeListener(element -> active[0] = element);
        });
        // One push down and A pick fight. Two more pushes down and A reach a checkbox, which the
        // press checks.
        GameHarness.push(0, 1f);
        GameHarness.press(0);
        assertEquals(Arrays.asList("fight"), chosen);
        GameHarness.push(0, 1f);
        GameHarness.push(0, 1f);
        GameHarness.press(0);
        assertTrue(((GuiCheckbox) active[0]).isChecked());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void jukeboxButtonsActOnTheJukeBox() throws Exception {
        // With no sound device the songs never report playing, so each song the screen adds is
        // answered by a stand-in that records play, pause and stop.
        Field field = AudioService.class.getDeclaredField("songs");
        field.setAccessible(true);
        Map<String, Music> songs = (Map<String, Music>) field.get(AudioService.I());
        // A copy of the real songs, so finally can put them back.
        Map<String, Music> real = new HashMap<String, Music>(songs);
        // A concurrent set, because the proxies are called from game code while the test reads the
        // set.
        Set<String> playing = ConcurrentHashMap.newKeySet();
        for (String name : Arrays.asList("kaoz_5", "kaoz_6", "kaoz_main_menu")) {
            songs.put(name, (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] {Music.class},
                    (p, m, a) -> {
                        // play adds the song's name, pause or stop removes it, and isPlaying
                        // answers from the set.
                        if (m.getName().equals("play")) {
                            playing.add(name);
                        } else if (m.getName().matches("pause|stop")) {
                            playing.remove(name);
                        }
                        return m.getName().equals("isPlaying") ? playing.contains(name) : null;
                    }));
        }
        try {
            JukeboxTestScreen s = open(JukeboxTestScreen::new);
            // Three pushes down and A skip to the next song, which must then be the only one
            // playing.
            for (int i = 0; i < 3; i++) {
                GameHarness.push(0, 1f);
            }
            GameHarness.press(0);                       // next song
            String song = s.jukeBox.getCurrentSongName();
            assertEquals(Collections.singleton(song), playing);
            // Up two and A pause; up one and A play the same song again; down two and A stop.
            GameHarness.push(0, -1f);
            GameHarness.push(0, -1f);
            GameHarness.press(0);                       // pause
            assertTrue(playing.isEmpty());
            GameHarness.push(0, -1f);
            GameHarness.press(0);                       // play
            assertEquals(Collections.singleton(song), playing);
            GameHarness.push(0, 1f);
            GameHarness.push(0, 1f);
            GameHarness.press(0);                       // stop
            assertTrue(playing.isEmpty());
        } finally {
            GameHarness.run(() -> songs.putAll(real));
        }
    }

    @Test
    public void particleSmokeComesFromAPointCirclingTheViewCentre() throws Exception {
        ParticleTestScreen s = open(ParticleTestScreen::new);
        // The circling point must move between frames and stay 256 from the centre (640, 360).
        Vector2 before = GameHarness.onRender(() -> s.circlePosition.cpy());
        GameHarness.frames(5);
        Vector2 after = GameHarness.onRender(() -> s.circlePosition.cpy());
        assertNotEquals(before, after);
        assertEquals(256f, after.dst(640, 360), 0.01f);
        assertTrue(s.context.getParticleService().getParticles().count() > 0);
    }

    @Test
    public void powerupOwnerCirclesTheTurret() throws Exception {
        PowerupTestScreen s = open(PowerupTestScreen::new);
        // The player must move and stay 512 from (640, 360).
        Vector2 before = GameHarness.onRender(() -> s.player.position.cpy());
        GameHarness.frames(5);
        Vector2 after = GameHarness.onRender(() -> s.player.position.cpy());
        assertNotEquals(before, after);
        assertEquals(512f, after.dst(640, 360), 0.01f);
    }

    @Test
    public void proceduralMapSpaceMakesANewMapAndSavesAPicture() throws Exception {
        ProceduralMapTestScreen s = open(ProceduralMapTestScreen::new);
        PlatformingMap first = s.map;
        List<String> drawn = new ArrayList<String>();
        GameHarness.run(() -> {
            // For one render the map is swapped for one that records its draw calls, showing
            // background drawn before foreground. The real map is restored in the same run.
            s.map = new PlatformingMap() {
                @Override public void drawBackground(SpriteBatch spriteBatch, Camera2D cam) { drawn.add("background"); }
                @Override public void drawForeground(SpriteBatch spriteBatch, Camera2D cam) { drawn.add("foreground"); }
            };
            s.render(1 / 60f);
            s.map = first;
        });
        assertEquals(Arrays.asList("background", "foreground"), drawn);
        // The working directory is listed before Space and again after, so the one new file is
        // found and deleted at the end.
        List<String> before = Arrays.asList(new File(".").list());
        frameWith(s, Keys.SPACE, -1, 0, 0);
        List<File> saved = new ArrayList<File>();
        for (File f : new File(".").listFiles()) {
            if (!before.contains(f.getName())) {
                saved.add(f);
            }
        }
        try {
            assertNotSame(first, s.map);
            assertEquals(1, saved.size());
            // The new picture's name ends with the new map's seed and .png, and the file is not
            // empty.
            assertTrue(saved.get(0).getName().endsWith(s.seedValue + ".png"));
            assertTrue(saved.get(0).length() > 0);
        } finally {
            for (File f : saved) {
                f.delete();
            }
        }
    }

    @Test
    public void titleCardClearsToWhite() throws Exception {
        TitleCardTestScreen s = open(TitleCardTestScreen::new);
        // Reads the centre pixel right after render. All four RGBA bytes must be -1 as signed
        // bytes, which is 255, white.
        byte[] pixel = GameHarness.onRender(() -> {
            s.render(1 / 60f);
            return ScreenUtils.getFrameBufferPixels(640, 360, 1, 1, false);
        });
        assertTrue(Arrays.equals(new byte[] {-1, -1, -1, -1}, pixel));
    }

    @Test
    public void matchSettingsSlidersStartFromDefaultsAndFillAFreshMatchSettings() throws Exception {
        MatchSettingsScreen s = open(MatchSettingsScreen::new);
        MatchSettings defaults = new MatchSettings();
        // Three rounds of down then right raise time, lives and powerups by one step each. Time's
        // step is 30, and lives and powerups step by 1. One more down and A then toggle bots.
        for (int i = 0; i < 3; i++) {
            GameHarness.push(0, 1f);                    // time, lives, powerups
            GameHarness.push(1, 1f);
        }
        GameHarness.push(0, 1f);                        // bots
        GameHarness.press(0);
        MatchSettings m = s.getMatchSettings();
        assertEquals(defaults.matchDuration + 30, m.matchDuration);
        assertEquals(defaults.lives + 1, m.lives);
        assertEquals(defaults.powerupFrequency + 1, m.powerupFrequency);
        assertEquals(!defaults.useBots, m.useBots);

        // A fraction sets a step counted from the slider's minimum: lives run 1 to 10.
        int value = GameHarness.onRender(() -> {
            ContentManager content = new ContentManager("content");
            GuiSlider lives = new GuiElementFactory(content).createSlider("lives", new SliderSettings(1, 10, 1, 5), 1f);
            // A one-element array carries the step out of the listener, since a lambda cannot
            // assign a local.
            int[] changed = new int[1];
            lives.addListener((unitValue, step) -> changed[0] = step);
            lives.setProgress(0.05f);
            content.dispose();
            return changed[0];
        });
        assertEquals(1, value);
    }

    @Test
    public void scrollingMapBackgroundLoadsUpdatesDrawsAndDisposes() throws Exception {
        // A BaseScreen whose only work is to load, update, draw and dispose a
        // ScrollingMapBackground at full alpha.
        BaseScreen s = open(game -> new BaseScreen(game, "backdrop", 1280, 720) {
            ScrollingMapBackground background;
            @Override public void load() {
                background = ScrollingMapBackground.createAndLoad(content);
                background.setAlpha(1f);
            }
            @Override protected void update(float dt) { background.update(dt); }
            @Override protected void draw(SpriteBatch spriteBatch) { background.draw(); }
            @Override protected void onDispose() { background.dispose(); }
        });
        boolean postprocessing = GameConfig.I().postprocessing;
        try {
            // Renders the full frame with postprocessing off and then on. Each time some byte must
            // be neither 0 nor 255, so more than black or white shows.
            for (boolean filtered : new boolean[] {false, true}) {
                GameConfig.I().postprocessing = filtered;
                byte[] frame = GameHarness.onRender(() -> {
                    s.render(1 / 60f);
                    return ScreenUtils.getFrameBufferPixels(0, 0, 1280, 720, false);
                });
                boolean drawn = false;
                for (byte b : frame) {
                    drawn |= b != 0 && b != -1;
                }
                assertTrue("map shows through the overlay, filtered " + filtered, drawn);
            }
        } finally {
            // Puts the shared postprocessing flag back even when an assertion fails.
            GameConfig.I().postprocessing = postprocessing;
        }
        // Another screen replaces the backdrop screen before it is disposed, so the game never
        // keeps a disposed screen as current.
        GameHarness.run(() -> {
            GameHarness.game.changeScreen(new TitleCardTestScreen(GameHarness.game));
            s.dispose();
        });
    }
}
