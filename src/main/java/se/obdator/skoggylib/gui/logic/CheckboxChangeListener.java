/*
 * Callback interface reporting a checkbox's checked state when its value changes.
 */
package se.obdator.skoggylib.gui.logic;

public interface CheckboxChangeListener {
	public abstract void valueChanged(boolean checked);
}
