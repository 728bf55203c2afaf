/*
 * Shows one weapon at a time as a carousel: the current WeaponDrop with an arrow on each side,
 * cycling through every weapon WeaponFactory creates. next and previous move a wrapping index,
 * start bounce tweens on the shown icon, its frame and one arrow, and play a switch sound. The
 * tweens live in this class's own TweenManager, so update(dt) must be called each frame for them
 * to run.
 */
package se.obdator.darkroastexample.screens.characterselection;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.darkroast.platforming.characters.weapons.WeaponFactory;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.tweening.TweenManager;
import se.obdator.skoggylib.tweening.tweens.TweenRotation;
import se.obdator.skoggylib.tweening.tweens.TweenScaleXY;

public class WeaponSelectionSwitcher {

	int selected=0;
	WeaponDrop[] drops;
	TweenManager tweenManager;
	
	Entity arrowLeft, arrowRight;
	
	public WeaponSelectionSwitcher(ContentManager content) {
		
		WeaponFactory factory = new WeaponFactory();
		Weapon[] weapons = factory.createAll();
	
		this.drops = new WeaponDrop[weapons.length];
		for (int i=0;i<weapons.length;i++) {
			drops[i] = new WeaponDrop(weapons[i], content);
		}
		
		this.tweenManager = new TweenManager();
		
		arrowLeft = new Entity(content.loadTexture("gui"));
		arrowRight = new Entity(content.loadTexture("gui"));
		
		// The arrow sprites are 16x16 regions of the "gui" texture, drawn at scale 2.
		arrowRight.setSource(0, 48, 16, 16);
		arrowLeft.setSource(16, 48, 16, 16);
		arrowLeft.setScale(2);
		arrowRight.setScale(2);
	}
	
	/**
	 * The tweens act on the shared drop objects, so the newly shown icon bounces in rotation and
	 * scale, and its frame in scale. All use bounce-out over a duration of 500 with the given
	 * value pairs.
	 */
	private void tweenCurrent() {
		
		this.tweenManager.addTween(new TweenRotation(drops[selected].template, Interpolation.bounceOut, 500, -2.0f, -0.3f));
		this.tweenManager.addTween(new TweenScaleXY(drops[selected].template, Interpolation.bounceOut, 500, 0.4f, 3));	
		this.tweenManager.addTween(new TweenScaleXY(drops[selected].area, Interpolation.bounceOut, 500, 2.6f, 2.0f));
		AudioService.I().playSound("switch_weapon");
	}

	/**
	 * next() steps the index down and previous() steps it up, each wrapping. With 4 drops, next
	 * from 0 gives 3, and previous from 3 gives 0.
	 */
	public void next() {
		this.selected--;
		if ( this.selected < 0 ) {
			this.selected=drops.length-1;
		}
		
		tweenCurrent();
		// Pulses the right arrow's scale with the values 1.6 and 2; 2 is the scale set in the
		// constructor.
		this.tweenManager.addTween(new TweenScaleXY(arrowRight,Interpolation.bounceOut, 500, 1.6f, 2));
	}
	
	public void previous() {
		this.selected++;
		if ( this.selected > this.drops.length-1 ) {
			this.selected=0;
		}
		
		tweenCurrent();
		this.tweenManager.addTween(new TweenScaleXY(arrowLeft,Interpolation.bounceOut, 500, 1.6f, 2));
	}
	
	public Weapon getSelected() {
		return drops[selected].weapon;
	}
	
	public void update(float dt) {
		this.tweenManager.update(dt);
	}
	
	/**
	 * The field selected picks which drop is shown; the parameter of the same name only picks a
	 * white or gray frame. The arrows sit 78 to either side of x.
	 */
	public void draw(SpriteBatch spriteBatch, float x, float y, boolean selected) {
		
		WeaponDrop drop = this.drops[this.selected];
		drop.draw(spriteBatch, new Vector2(x, y), selected);
		
		arrowLeft.setPosition(x-78, y);
		arrowRight.setPosition(x+78, y);
		arrowLeft.draw(spriteBatch);
		arrowRight.draw(spriteBatch);
	}
}
