package se.obdator.skoggylib.tweening;

import java.util.ArrayList;
import java.util.List;

public class TweenManager {

	List<Tween> tweens = new ArrayList<Tween>();
	
	public void clear() {
		tweens.clear();
	}
	
	public void addTween(Tween tween) {
		tweens.add(tween);
	}
	
	public void update(float dt) {
		// size() is read on each pass, so tweens added during an update also run this frame.
		for (int i = 0; i < tweens.size(); i++) {

			Tween t = tweens.get(i);
			// Applied before current advances, so the first frame shows progress 0 and the last
			// frame, exactly 1, is shown before removal.
			t.update(dt);
			
			if (t.current >= t.duration) {
				// step back so the element shifted into this slot is not skipped
				tweens.remove(i--);
			} else {
				t.current += dt;
				
				if (t.current > t.duration) {
					// Clamped so the final update lands exactly on the end value.
					t.current = t.duration;
				}
			}
		}
	}
}
