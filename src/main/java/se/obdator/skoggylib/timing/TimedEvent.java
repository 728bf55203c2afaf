/*
 * Holds a time value and a callback that subclasses implement in invoked.
 */
package se.obdator.skoggylib.timing;

public abstract class TimedEvent {
	public float time;
	
	public TimedEvent(float time) {
		this.time = time;
	}	
	
	public abstract void invoked();
}
