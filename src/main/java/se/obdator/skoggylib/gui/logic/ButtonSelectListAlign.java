/*
 * Layout axis of a select list, which also decides which stick axis navigates.
 */
package se.obdator.skoggylib.gui.logic;

public enum ButtonSelectListAlign {
	vertical,
	horizontal
}
