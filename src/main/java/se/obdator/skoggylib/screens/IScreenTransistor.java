/*
 * Callbacks a screen uses to switch to another screen or exit.
 */
package se.obdator.skoggylib.screens;

public interface IScreenTransistor {
	void changeScreen(BaseScreen screen);
	void changeToPreloadedScreen(BaseScreen screen);
	void exit();
}
