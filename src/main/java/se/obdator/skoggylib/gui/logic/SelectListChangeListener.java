/*
 * Callback told which GUI element has just become the active selection.
 */
package se.obdator.skoggylib.gui.logic;

import se.obdator.skoggylib.gui.GuiElement;

public interface SelectListChangeListener{
	public abstract void activeItemChanged(GuiElement element);  
}
