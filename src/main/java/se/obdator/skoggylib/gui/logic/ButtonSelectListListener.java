/*
 * Callback fired when a select list confirms a button, with its index.
 */
package se.obdator.skoggylib.gui.logic;

import se.obdator.skoggylib.gui.GuiButton;

public interface ButtonSelectListListener{
	public abstract void buttonSelected(GuiButton button, int buttonIndex);
}
