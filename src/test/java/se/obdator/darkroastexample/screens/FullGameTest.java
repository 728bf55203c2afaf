/*
 * Drives the game from the main menu through map selection, match settings, character selection, a
 * match, game over and the store purchase. It presses pad buttons and pushes stick axes through
 * GameHarness, and waits for each new screen to appear and run before sending the next input. The
 * store is marked as bought before each test and unmarked after. Each test then ends by releasing
 * the pad, letting the AI fire again and installing a new MainMenuScreen, so no test depends on
 * what another left behind. Private screen state is read by reflection through field.
 */
package se.obdator.darkroastexample.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroast.DemoMode;
import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.maps.Maps;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroast.platforming.matches.GameStatistics;
import se.obdator.darkroastexample.GameHarness;
import se.obdator.darkroastexample.screens.characterselection.SelectWeaponsCharacterSelectionStep;
import se.obdator.skoggylib.gui.GuiElement;
import se.obdator.skoggylib.screens.BaseScreen;

/**
 * The full game behind the store check, played with the pad through the real screens: map
 * selection, match settings, character selection, the match, game over, and the purchase.
 */
public class FullGameTest {
    /**
     * A and B are button indices for press; LEFT_Y and LEFT_X are axis indices for push, so equal
     * values here index different things.
     */
    private static final int A = 0, B = 1, LEFT_Y = 0, LEFT_X = 1;

    @BeforeClass
    public static void startGame() throws Exception {
        // One started game serves every test in the class; tests replace the screen rather than
        // the game.
        GameHarness.start();
    }

    @Before
    public void paid() {
        // Each test starts with the game bought, so the main menu offers no buy entry, as the
        // first test checks.
        GameHarness.store.setPurchasedForTest(true);
    }

    @After
    public void reset() throws Exception {
        // Undoes what a test may have changed: the purchase flag, held pad input, AI firing turned
        // off by play, and the current screen.
        GameHarness.store.setPurchasedForTest(false);
        GameHarness.pad.release();
        GameHarness.run(() -> {
            GameConfig.I().allowAIToFire = true;
            GameHarness.game.changeScreen(new MainMenuScreen(GameHarness.game));
        });
    }

    /**
     * Reads a field by name even when private, looking in the object's own class first and then in
     * each superclass, so fields declared in BaseScreen or another parent are found too. The cast
     * to T is unchecked, so a wrong type argument only fails where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /**
     * Blocks up to five seconds until the screen reports running, then returns it so calls can
     * chain.
     */
    private static <T extends BaseScreen> T running(T screen) throws Exception {
        GameHarness.waitUntil(screen::isRunning, 5000);
        return screen;
    }

    /**
     * Waits up to ten seconds for a screen of the given type to become current, then up to five
     * more for it to run, so the next pad input goes to a screen that has started.
     */
    private static <T extends BaseScreen> T next(Class<T> type) throws Exception {
        return running(GameHarness.waitFor(type, 10000));
    }

    private static List<String> menuTexts(BaseScreen screen) throws Exception {
        List<String> texts = new ArrayList<String>();
        // The texts come from the screen's private menu field and then that menu's elements list.
        for (GuiElement e : FullGameTest.<List<GuiElement>>field(field(screen, "menu"), "elements")) {
            texts.add(e.getText());
        }
        return texts;
    }

    /**
     * The caller keeps the returned object so it can check later that each screen passes on this
     * same instance.
     */
    private static GameStartParameters parameters(String map, boolean bots, int lives, int time, int powerups) {
        GameStartParameters p = new GameStartParameters();
        p.mapName = map;
        p.settings.useBots = bots;
        p.settings.lives = lives;
        p.settings.matchDuration = time;
        p.settings.powerupFrequency = powerups;
        return p;
    }

    /**
     * Each push is a separate step through GameHarness.push, so times = 3 moves a selection three
     * places.
     */
    private static void push(int axis, float value, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            GameHarness.push(axis, value);
        }
    }

    @Test
    public void mainMenuPlayBrowsesTheTenMapsAndGoesOnToSettingsOrBack() throws Exception {
        // The bought game's menu has no buy entry, and A on its starting entry opens map
        // selection.
        MainMenuScreen mainMenu = GameHarness.show(() -> new MainMenuScreen(GameHarness.game));
        assertFalse(menuTexts(mainMenu).contains("buy"));
        GameHarness.press(A);
        MapSelectScreen select = next(MapSelectScreen.class);

        Set<String> seen = new HashSet<String>();
        PlatformingMap shown = null;
        // Ten pushes left visit ten maps. Each step shows a new PlatformingMap whose name label
        // equals the selected name, and the set of names seen must equal Maps.getAll().
        for (int i = 0; i < 10; i++) {
            assertNotSame(shown, select.map);
            shown = select.map;
            seen.add(select.selectedMap);
            assertEquals(select.selectedMap, select.mapNameText.getText());
            push(LEFT_X, -1f, 1);
        }
        assertEquals(new HashSet<String>(Arrays.asList(Maps.getAll())), seen);
        // After ten steps from map 0 the selection is back at map 0, so the list wraps.
        assertEquals(Maps.getAll()[0], select.selectedMap);
        // Pushing right runs the other way and wraps: 0 goes to 9, then 8.
        push(LEFT_X, 1f, 2);
        assertEquals(Maps.getAll()[8], select.selectedMap);

        // B returns to the main menu. Reopening map selection starts at map 0 again, so three
        // pushes left select map 3.
        GameHarness.press(B);
        next(MainMenuScreen.class);
        GameHarness.press(A);
        next(MapSelectScreen.class);
        push(LEFT_X, -1f, 3);
        GameHarness.press(A);
        // The settings screen appears only after A is pressed twice here, and it holds parameters
        // naming the map picked.
        GameHarness.press(A);
        GameSettingsScreen settings = next(GameSettingsScreen.class);
        assertEquals(Maps.getAll()[3], FullGameTest.<GameStartParameters>field(settings, "parameters").mapName);
    }

    @Test
    public void settingsAreWrittenKeptOnBackAndCharacterSelectGoesBackWithB() throws Exception {
        // Starts with bots on, 3 lives, 120 seconds and powerups 3.
        GameStartParameters p = parameters("pit", true, 3, 120, 3);
        GameHarness.show(() -> new GameSettingsScreen(GameHarness.game, p));
        // Four pushes up reach the bots checkbox and A turns it off. Each push down then moves to
        // the next slider: lives, time, powerups. Eight steps right take lives from 3 to their top
        // of 10; four steps left take time from 120 to 30 and powerups from 3 to 0.
        push(LEFT_Y, -1f, 4);
        GameHarness.press(A);
        push(LEFT_Y, 1f, 1);
        push(LEFT_X, 1f, 8);
        push(LEFT_Y, 1f, 1);
        push(LEFT_X, -1f, 4);
        push(LEFT_Y, 1f, 1);
        push(LEFT_X, -1f, 4);
        // each slider stops at the end of its range
        assertFalse(p.settings.useBots);
        assertEquals(10, p.settings.lives);
        assertEquals(30, p.settings.matchDuration);
        assertEquals(0, p.settings.powerupFrequency);

        // B returns to map selection with the same parameters object and the same map still
        // selected.
        GameHarness.press(B);
        MapSelectScreen select = next(MapSelectScreen.class);
        assertSame(p, field(select, "gameStartParameters"));
        assertEquals("pit", select.selectedMap);
        GameHarness.press(A);
        GameHarness.press(A);
        // Going forward again reuses that object, so the 10 lives set above survive the round
        // trip.
        GameSettingsScreen settings = next(GameSettingsScreen.class);
        assertSame(p, field(settings, "parameters"));
        assertEquals(10, p.settings.lives);

        // A leaves settings for character select, and B there returns to settings.
        GameHarness.press(A);
        next(CharacterSelectScreen.class);
        GameHarness.press(B);
        next(GameSettingsScreen.class);
    }

    @Test
    public void demoLockedWeaponsCanBePickedAndTheMatchRunsWithTheChosenSettings() throws Exception {
        // Bots are off, so the match holds only the one player's character.
        GameStartParameters p = parameters("canvas", false, 7, 90, 10);
        CharacterSelectScreen select = GameHarness.show(() -> new CharacterSelectScreen(GameHarness.game, p));
        GameHarness.press(A);
        // The weapons step is read from the first player's steps, at position 1, after the first
        // A.
        SelectWeaponsCharacterSelectionStep weapons = (SelectWeaponsCharacterSelectionStep) select.steps.get(0).getStep(1);
        // the paid game lets every weapon be picked, also those the demo locks
        GameHarness.press(A);
        // The presses and this push pick a primary and a secondary weapon; both must be weapons
        // DemoMode does not allow.
        push(LEFT_X, 1f, 1);
        GameHarness.press(A);
        assertFalse(DemoMode.weaponAvailableInDemo(weapons.getPrimaryWeapon()));
        assertFalse(DemoMode.weaponAvailableInDemo(weapons.getSecondaryWeapon()));
        // A further A moves on to the loading screen, and A there starts the match.
        GameHarness.press(A);
        next(LoadingScreen.class);
        GameHarness.press(A);

        GameScreen game = next(GameScreen.class);
        // Every setting reaches the match from the same object. The map name reaches the
        // platforming service and 7 lives reach the only character. The 90 seconds become 90000 in
        // the clock's totalTime, a thousand per second, and the powerup frequency reaches the
        // powerup service.
        assertSame(p, field(game, "parameters"));
        assertEquals("canvas", field(game.context.getPlatformingService(), "mapName"));
        List<Character> characters = game.context.getCharacterService().getCharacters();
        assertEquals(1, characters.size());
        assertEquals(7, characters.get(0).getLives());
        assertEquals(90000f, (float) field(game.clock, "totalTime"), 0f);
        assertEquals(10, (int) field(game.context.getPowerupService(), "powerupFrequency"));
    }

    /** Starts a match of four on the chosen map and waits until it is played. */
    private static GameScreen play(GameStartParameters p) throws Exception {
        // Firing is turned off before the match exists, so only the test deals damage; reset turns
        // it back on.
        GameHarness.run(() -> GameConfig.I().allowAIToFire = false);
        GameScreen game = GameHarness.show(() -> new GameScreen(GameHarness.game, p));
        // Waits up to ten seconds for the match to report playing before any test acts on it.
        GameHarness.waitUntil(() -> game.match.isPlaying(), 10000);
        return game;
    }

    @Test
    public void gameOverShowsTheStatsAndWinnerAndOffersRematchOrANewMapSelection() throws Exception {
        // Zero lives, so one lethal hit takes a character out for good.
        GameStartParameters p = parameters("tower", true, 0, 120, 0);
        GameScreen game = play(p);
        List<Character> characters = game.context.getCharacterService().getCharacters();
        GameHarness.run(() -> {
            // Character 1 gets one kill, and the other three take far more damage than their
            // health. That leaves 1 alone, so it wins.
            characters.get(1).registerKill();
            for (int i : new int[] {0, 2, 3}) {
                characters.get(i).hit(10000);
            }
        });
        GameOverScreen over = next(GameOverScreen.class);
        // The winner is kept as the character's name, and the stats are the match's own object
        // with one entry per character.
        assertEquals(characters.get(1).getName(), field(over, "winner"));
        GameStatistics stats = field(over, "stats");
        assertSame(game.match.getStats(), stats);
        assertEquals(4, stats.statistics.size());
        assertEquals(1, stats.get(characters.get(1)).kills);
        assertEquals(1, stats.get(characters.get(3)).deaths);

        // One push right and A choose the rematch. It goes through the loading screen into a
        // GameScreen with the same parameters object.
        push(LEFT_X, 1f, 1);
        GameHarness.press(A);
        next(LoadingScreen.class);
        GameHarness.press(A);
        assertSame(p, field(next(GameScreen.class), "parameters"));

        // A game over screen opened directly, with empty stats and an empty winner. A on its
        // starting choice opens map selection with new parameters, at map 0.
        GameHarness.show(() -> new GameOverScreen(GameHarness.game, p, new GameStatistics(), ""));
        GameHarness.press(A);
        MapSelectScreen select = next(MapSelectScreen.class);
        assertNotSame(p, field(select, "gameStartParameters"));
        assertEquals(Maps.getAll()[0], select.selectedMap);
    }

    @Test
    public void aMatchThatNobodySurvivesHasAnEmptyWinnerName() throws Exception {
        GameScreen game = play(parameters("tower", true, 0, 120, 0));
        // All four are hit in one run call, so none is left standing and the winner name is empty.
        GameHarness.run(() -> {
            for (Character c : game.context.getCharacterService().getCharacters()) {
                c.hit(10000);
            }
        });
        assertEquals("", field(next(GameOverScreen.class), "winner"));
    }

    @Test
    public void aPurchaseTheStoreConfirmsLeadsToTheMainMenu() throws Exception {
        // This test needs the unbought state, so it undoes paid. The store is told to confirm the
        // next purchase request.
        GameHarness.store.setPurchasedForTest(false);
        GameHarness.store.confirmNextPurchaseForTest();
        // Opening the buy screen must lead to the main menu once the store confirms. The store
        // then reports the game bought and the menu drops its buy entry.
        GameHarness.change(() -> new BuyGameScreen(GameHarness.game));
        MainMenuScreen mainMenu = next(MainMenuScreen.class);
        assertTrue(GameHarness.store.hasPurchasedGame());
        assertFalse(menuTexts(mainMenu).contains("buy"));
    }
}
