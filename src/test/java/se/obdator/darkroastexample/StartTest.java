/*
 * Checks that the first three screens GameHarness recorded during start were, in order, the wait,
 * splash and main menu screens.
 */
package se.obdator.darkroastexample;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroastexample.screens.MainMenuScreen;
import se.obdator.darkroastexample.screens.SplashScreen;
import se.obdator.darkroastexample.screens.WaitScreen;

/**
 * The start: the wait screen, then the splash screen, then the main menu.
 */
public class StartTest {
    @BeforeClass
    public static void startGame() throws Exception {
        // start returns only after three screens were shown, so the indices read below exist.
        GameHarness.start();
    }

    @Test
    public void startGoesFromWaitThroughSplashToMainMenu() throws Exception {
        assertTrue(GameHarness.shown.get(0) instanceof WaitScreen);
        assertTrue(GameHarness.shown.get(1) instanceof SplashScreen);
        assertTrue(GameHarness.shown.get(2) instanceof MainMenuScreen);
    }
}
