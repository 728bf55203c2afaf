/*
 * Checks the config file and the main menu's popups. keepConfig saves the text of config.json and
 * both volumes before each test. restoreConfig writes them back, reapplies them to AudioService,
 * releases the pad and clears the exit flag after each test. The config test calls
 * DarkRoastExample's private bootstrapConfig by reflection. The menu tests move along the menu
 * with left-stick x pushes, then wait for the expected popup to be active and running.
 */
package se.obdator.darkroastexample.screens.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroastexample.DarkRoastExample;
import se.obdator.darkroastexample.GameHarness;
import se.obdator.darkroastexample.screens.MainMenuScreen;
import se.obdator.skoggylib.audio.AudioService;

/**
 * The saved config, and the main menu's options, credits and exit, driven with the pad. The main
 * menu of the unpaid game lists play, buy, options, credits, exit, and wraps at both ends.
 */
public class OptionsCreditsExitTest {
    private static final int A = 0, B = 1, LEFT_Y = 0, LEFT_X = 1;
    /**
     * The file's text and the two GameConfig volumes as they were before the test.
     */
    private String savedConfig;
    private float sfx, music;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    @Before
    public void keepConfig() throws Exception {
        savedConfig = GameHarness.onRender(() -> config().readString());
        sfx = GameConfig.I().soundFxVolume;
        music = GameConfig.I().musicVolume;
    }

    @After
    public void restoreConfig() throws Exception {
        GameHarness.pad.release();
        GameHarness.exitRequested = false;
        GameHarness.run(() -> {
            config().writeString(savedConfig, false);
            GameConfig.I().soundFxVolume = sfx;
            GameConfig.I().musicVolume = music;
            // The options sliders change AudioService's volumes at once, so the volumes are reset
            // there as well as in GameConfig.
            AudioService.I().setSfxVolume(sfx);
            AudioService.I().setMusicVolume(music);
        });
    }

    private static FileHandle config() {
        // The local config.json that bootstrapConfig reads and the options popup writes.
        return Gdx.files.local("config.json");
    }

    private static MainMenuScreen mainMenu() throws Exception {
        return GameHarness.show(() -> new MainMenuScreen(GameHarness.game));
    }

    private static <T> T popup(MainMenuScreen menu, Class<T> type) throws Exception {
        // Waits up to five seconds for the active popup to be of the given type and running, then
        // returns it as read on the render side.
        GameHarness.waitUntil(() -> menu.hasActivePopup() && type.isInstance(menu.getActivePopup())
                && menu.getActivePopup().isRunning(), 5000);
        return type.cast(GameHarness.onRender(menu::getActivePopup));
    }

    private static float volume(String field) throws Exception {
        // Reads AudioService's private volume field by name, the value it actually holds rather
        // than GameConfig's.
        Field f = AudioService.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getFloat(AudioService.I());
    }

    @Test
    public void firstStartWritesTheDefaultsAndEveryStartReadsThemUnderTheOverrides() throws Exception {
        Method bootstrap = DarkRoastExample.class.getDeclaredMethod("bootstrapConfig");
        bootstrap.setAccessible(true);
        try {
            // An empty object loads the defaults and records their Gson form. With the file
            // deleted, bootstrapConfig must write exactly that text.
            String defaults = GameHarness.onRender(() -> {
                GameConfig.loadFromFile("{}");   // the defaults, as before the first start
                String json = new Gson().toJson(GameConfig.I());
                config().delete();
                bootstrap.invoke(GameHarness.game);
                return json;
            });
            assertEquals(defaults, GameHarness.onRender(() -> config().readString()));

            // A value bootstrapConfig does not name comes from the file; one it names does not.
            JsonObject changed = JsonParser.parseString(defaults).getAsJsonObject();
            // Raises by one a value bootstrapConfig leaves alone and writes the file. After
            // bootstrap that value comes from the file, while production stays true even though
            // the file says false.
            changed.addProperty("characterRespawnWaitTime", GameConfig.I().characterRespawnWaitTime + 1);
            GameHarness.onRender(() -> {
                config().writeString(changed.toString(), false);
                return bootstrap.invoke(GameHarness.game);
            });
            assertEquals(changed.get("characterRespawnWaitTime").getAsInt(), GameConfig.I().characterRespawnWaitTime);
            assertTrue(GameConfig.I().production && !changed.get("production").getAsBoolean());
        } finally {
            // Whatever fails, the saved file is written back and bootstrapped, so later tests see
            // the real config.
            GameHarness.onRender(() -> {
                config().writeString(savedConfig, false);
                return bootstrap.invoke(GameHarness.game);
            });
        }
    }

    @Test
    public void optionsSlidersSetTheVolumesAtOnceAndLeavingSavesThem() throws Exception {
        MainMenuScreen menu = mainMenu();
        // Two pushes right from play land on options: play, buy, options.
        GameHarness.push(LEFT_X, 1f);
        GameHarness.push(LEFT_X, 1f);
        GameHarness.press(A);
        popup(menu, OptionsScreen.class);

        // The sfx slider is selected first; one step is a tenth.
        GameHarness.push(LEFT_X, -1f);
        // One step left lowers the sfx volume by 0.1 at once, while the popup is still open.
        assertEquals(sfx - 0.1f, volume("sfxVolume"), 1e-4f);
        // Down moves to the music slider.
        GameHarness.push(LEFT_Y, 1f);
        GameHarness.push(LEFT_X, -1f);
        assertEquals(music - 0.1f, volume("musicVolume"), 1e-4f);

        // B closes options and the file must hold both volumes, equal to AudioService's exactly.
        GameHarness.press(B);
        GameHarness.waitUntil(() -> !menu.hasActivePopup(), 5000);
        GameConfig saved = new Gson().fromJson(GameHarness.onRender(() -> config().readString()), GameConfig.class);
        assertEquals(volume("sfxVolume"), saved.soundFxVolume, 0f);
        assertEquals(volume("musicVolume"), saved.musicVolume, 0f);
    }

    @Test
    public void creditsShowsItsTextAndBackGivesTheMainMenuItsInputAgain() throws Exception {
        MainMenuScreen menu = mainMenu();
        // Two pushes left wrap from play to exit, then to credits.
        GameHarness.push(LEFT_X, -1f);
        GameHarness.push(LEFT_X, -1f);
        GameHarness.press(A);
        CreditsScreen credits = popup(menu, CreditsScreen.class);
        // The credits text is fully opaque once the popup runs.
        assertEquals(1f, credits.creditsText.color.a, 0f);

        // "back" is its only button, selected once running.
        GameHarness.press(A);
        GameHarness.waitUntil(() -> !menu.hasActivePopup(), 5000);
        // The menu keeps "credits" selected, so A opens it again.
        GameHarness.press(A);
        popup(menu, CreditsScreen.class);
    }

    @Test
    public void exitClosesTheGame() throws Exception {
        mainMenu();
        // One push left wraps from play to exit, and A must set the harness's exit flag within
        // five seconds.
        GameHarness.push(LEFT_X, -1f);
        GameHarness.press(A);
        GameHarness.waitUntil(() -> GameHarness.exitRequested, 5000);
    }
}
