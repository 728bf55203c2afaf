/*
 * Lifecycle states of a screen in the order they pass: transitionIn, running, transitionOut, done.
 */
package se.obdator.skoggylib.screens;

public enum ScreenState {
	transitionIn, running, transitionOut, done;
}
