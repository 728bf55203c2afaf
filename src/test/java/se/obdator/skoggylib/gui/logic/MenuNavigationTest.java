package se.obdator.skoggylib.gui.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroastexample.GameHarness;
import se.obdator.darkroastexample.screens.MainMenuScreen;
import se.obdator.darkroastexample.screens.popups.CreditsScreen;

/**
 * Select-list navigation as the main menu reads it from the pad: its horizontal list of the unpaid
 * game is play, buy, options, credits, exit.
 */
public class MenuNavigationTest {
    /**
     * Indices as KeyboardPad answers them: button 0 is A, button 1 is B, axis 1 is the left
     * stick's x.
     */
    private static final int A = 0, B = 1, LEFT_X = 1;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    @After
    public void releasePad() {
        // Releases whatever a test left held, so a pushed stick or button does not carry into the
        // next test.
        GameHarness.pad.release();
    }

    @Test
    public void stickWrapsAtBothEndsAConfirmsAndBGoesBack() throws Exception {
        MainMenuScreen menu = GameHarness.show(() -> new MainMenuScreen(GameHarness.game));

        // B does nothing where no button is labelled "back".
        GameHarness.press(B);
        assertTrue(GameHarness.onRender(() -> menu.isRunning() && !menu.hasActivePopup()));

        // Left from the first item wraps to "exit", right from there wraps to "play"; three more
        // steps reach "credits". Had the list stopped at the ends, A would confirm "exit".
        GameHarness.push(LEFT_X, -1f);
        for (int i = 0; i < 4; i++) {
            GameHarness.push(LEFT_X, 1f);
        }
        GameHarness.press(A);
        assertTrue(GameHarness.onRender(() -> menu.hasActivePopup() && menu.getActivePopup() instanceof CreditsScreen));
        // Waits for the popup to run, so the next B goes to the popup and not to the menu.
        GameHarness.waitUntil(() -> menu.getActivePopup().isRunning(), 5000);

        GameHarness.press(B);
        GameHarness.waitUntil(() -> !menu.hasActivePopup(), 5000);
        // Closing the popup with B must not count as a request to exit the game.
        assertFalse(GameHarness.exitRequested);
        assertTrue(GameHarness.onRender(menu::isRunning));
    }
}
