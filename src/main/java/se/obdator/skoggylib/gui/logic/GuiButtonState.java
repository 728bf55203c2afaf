/*
 * Three named states for a GUI button: none, hover and selected.
 */
package se.obdator.skoggylib.gui.logic;

public enum GuiButtonState {
	none,
	hover,
	selected;
}
