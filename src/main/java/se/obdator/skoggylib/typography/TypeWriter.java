/*
 * Reveals a stored string into a Text one character per timer trigger, stopping once the whole
 * string is shown.
 */
package se.obdator.skoggylib.typography;

import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.timing.TimerTrig;

public class TypeWriter {
	
	String text;
	TimerTrig charTrig;
	int currentChar;
	
	public TypeWriter(String text,float intervalPerLetter) {
		this.text = text;
		charTrig = new TimerTrig (intervalPerLetter);
		currentChar = 0;
	}
	
	public void update(float dt,Text text) {
		if (charTrig.isTrigged(dt)) {
			// Past full length, later triggers change nothing.
			if (currentChar < this.text.length()) {
				currentChar++;
				text.setText(this.text.substring(0, currentChar));
			}	
		}	
	}

}
