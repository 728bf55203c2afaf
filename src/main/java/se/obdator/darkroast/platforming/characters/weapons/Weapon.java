/*
 * Holds the state shared by every weapon: name, sprite sheet, bullets per trigger, damage per
 * bullet and a TimerTrig built from the reload interval. Subclasses implement fire, recoil and
 * sound. Callers must tick update so the timer advances between shots. The detail getters turn
 * those numbers into display text for getDescription.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.graphics.SpriteSheetDataPart;

public abstract class Weapon {	
	protected String name;
	protected int fireCount;
	protected SpriteSheetDataPart sheet;
	protected int damagePerBullet;
	protected TimerTrig trig;
	
	public Weapon(String name, float interval, int fireCount, SpriteSheetDataPart sheet, int damagePerBullet) {
		this.name = name;
		this.fireCount = fireCount;
		this.sheet = sheet;
		this.damagePerBullet = damagePerBullet;
		trig = new TimerTrig(interval);
	}
	
	public String getExtraDescription() {
		return "";
	}
	
	public float getCurrentReloadAsUnit() {
		// Reload progress comes straight from the timer, so it moves only as update is called.
		return trig.progress();
	}
	
	/**
	 * Damage of one full volley divided by the interval in seconds, truncated to int; e.g.
	 * fireCount 3, damage 10 and interval 2000 give 30 / 2 = 15.
	 */
	public int getDps() {
		return (int) ((fireCount * damagePerBullet) / (trig.getInterval() / 1000));
	}
	
	public SpriteSheetDataPart getSheet() {
		return sheet;
	}

	public abstract float getRecoilForce();

	public abstract float getOriginMultiplier();
	
	public abstract String getFireSoundName();
	
	public abstract boolean fire(int characterId, BulletService bulletService, float x, float y, boolean flipped, float aimAngle);
	
	/**
	 * aimAngle is in radians, as Math.cos and Math.sin expect; the result is the x part of a
	 * velocity of length force.
	 */
	protected float angleToVelocityX(float aimAngle, float force) {
		return (float) Math.cos(aimAngle) * force;
	}
	
	protected float angleToVelocityY(float aimAngle, float force) {		
		return (float) Math.sin(aimAngle) * force;
	}
	
	public void update(float dt) {
		trig.update(dt);
	}
	
	/* details */
	public String getName() {
		return name;
	}
	
	/**
	 * Reports the fireCount value as text rather than a value per unit of time.
	 */
	public String getFireRate() {
		return "" + fireCount;
	}
	
	public String getReloadTime() {
		// Interval is divided by 1000 and shown in seconds, e.g. 1500 becomes "1.50s".
		return String.format("%.2fs", trig.getInterval() / 1000f);
	}

	public String getDescription() {
		return String.format("dps: %s\nfire rate: %s\nreload time: %s", getDps(), getFireRate(), getReloadTime());		
	}
}
