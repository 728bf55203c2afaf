/*
 * Drives the running game with the test pad, waiting for each screen to run before sending input.
 * Each test goes from the main menu through character select and loading into a playing match. One
 * test then shortens the match clock and follows the upsell screens to a refused purchase; the
 * other quits through the pause popup back to the main menu. After each test the pad is released,
 * the store set to unpaid and the main menu restored, so the tests can run in either order.
 */
package se.obdator.darkroastexample.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroast.DemoMode;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroastexample.GameHarness;
import se.obdator.darkroastexample.screens.characterselection.CharacterSelectionStepSequence;
import se.obdator.darkroastexample.screens.popups.PausePopupScreen;
import se.obdator.skoggylib.screens.BaseScreen;

/**
 * The demo match played with the pad, as the unpaid game runs it: main menu "play", character
 * select, loading, the match, then the upsell screens; and leaving a match through the pause popup.
 */
public class DemoMatchTest {
    /**
     * Indices into TestPad's arrays; note the left stick's y axis is index 0 and its x axis index
     * 1.
     */
    static final int A = 0, START = 7, LEFT_Y = 0, LEFT_X = 1;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    @After
    public void leave() throws Exception {
        GameHarness.pad.release();
        GameHarness.store.setPurchasedForTest(false);
        GameHarness.run(() -> GameHarness.game.changeScreen(new MainMenuScreen(GameHarness.game)));
    }

    /**
     * Waits up to 15 s for the game to show a screen of the class, then up to 5 s for that screen
     * to run.
     */
    private static <T extends BaseScreen> T running(Class<T> type) throws Exception {
        T screen = GameHarness.waitFor(type, 15000);
        GameHarness.waitUntil(() -> screen.isRunning(), 5000);
        return screen;
    }

    /** From the main menu to a GameScreen whose match is playing. */
    private GameScreen playDemoToGame() throws Exception {
        // Starts from a fresh main menu whatever the screen was before.
        GameHarness.run(() -> GameHarness.game.changeScreen(new MainMenuScreen(GameHarness.game)));
        running(MainMenuScreen.class);
        GameHarness.press(A);                       // "play"

        CharacterSelectScreen select = running(CharacterSelectScreen.class);
        GameHarness.press(A);                       // "join"
        // The steps are read on the render thread, where the game changes them; the first slot
        // with a controller is the pad's, and null fails the check below.
        CharacterSelectionStepSequence slot = GameHarness.onRender(() -> {
            for (CharacterSelectionStepSequence s : select.steps)
                if (s.hasControllerAssigned()) return s;
            return null;
        });
        assertNotNull(slot);
        GameHarness.push(LEFT_X, -1f);              // pistol
        GameHarness.press(A);
        GameHarness.push(LEFT_X, -1f);              // smg
        GameHarness.press(A);
        GameHarness.press(A);                       // "continue": ready, the countdown runs
        // press has already waited three frames after the release, so the slot can be checked at
        // once.
        assertTrue(slot.isDone());

        LoadingScreen loading = running(LoadingScreen.class);
        // A is pressed only once loading is done.
        GameHarness.waitUntil(() -> loading.doneLoading, 10000);
        GameHarness.press(A);                       // "continue"

        GameScreen game = GameHarness.waitFor(GameScreen.class, 5000);
        // The GameScreen can show before its match plays, so the test waits for isPlaying.
        GameHarness.waitUntil(() -> game.match.isPlaying(), 15000);
        return game;
    }

    @Test
    public void demoMatchFromMainMenuEndsOnTheBuyScreenWhereTheStoreRefuses() throws Exception {
        GameScreen game = playDemoToGame();
        // The pad's character first, then bots up to four.
        java.util.List<Character> characters = game.context.getCharacterService().getCharacters();
        assertEquals(4, characters.size());
        assertTrue(DemoMode.weaponAvailableInDemo(characters.get(0).getCurrentWeapon()));
        // The match length the screen took from its settings, cut short.
        GameHarness.run(() -> game.clock.setTime(2000));

        // The wait is for game over rather than a screen change, so the winner is read from the
        // match before the screen moves on.
        GameHarness.waitUntil(() -> game.match.isGameOverWaitingToEnd(), 10000);
        assertNotNull(game.match.getWinner());

        running(BuyOrExitScreen.class);
        GameHarness.press(A);                       // "buy!"
        BuyGameScreen buy = running(BuyGameScreen.class);
        // The unpaid store refuses the purchase, seen as a non-empty error text with the store
        // still unpaid.
        GameHarness.waitUntil(() -> !buy.errorMessage.getText().isEmpty(), 5000);
        assertFalse(GameHarness.store.hasPurchasedGame());
    }

    @Test
    public void quitInThePausePopupEndsTheMatchAndReturnsToTheMainMenu() throws Exception {
        GameScreen game = playDemoToGame();
        GameHarness.press(START);
        // The cast takes the popup START opened to be the pause popup; any other popup throws
        // ClassCastException, which onRender rethrows here.
        PausePopupScreen pause = GameHarness.onRender(() -> (PausePopupScreen) game.getActivePopup());
        GameHarness.waitUntil(() -> pause.isRunning(), 5000);
        // Two pushes on the left stick's y axis move the focus two entries, to the one A then
        // picks.
        GameHarness.push(LEFT_Y, 1f);
        GameHarness.push(LEFT_Y, 1f);
        GameHarness.press(A);                       // "quit"

        GameHarness.waitFor(MainMenuScreen.class, 10000);
        // The match left through the popup must be marked over once the menu shows.
        assertTrue(game.match.isOver());
    }
}
