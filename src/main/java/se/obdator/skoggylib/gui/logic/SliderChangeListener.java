/*
 * Callback reporting a slider's new value together with its step number.
 */
package se.obdator.skoggylib.gui.logic;

public interface SliderChangeListener {
	public abstract void valueChanged(float value, int step);
}
