/*
 * Pairs a Weapon with what is needed to show it: an icon entity cut from the "weapons" texture by
 * the weapon's sheet rectangle, and a frame area behind it. Selection screens position and draw a
 * drop each frame, and they also scale and tween its public template and area directly.
 */
package se.obdator.darkroastexample.screens.characterselection;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.gui.GroupArea;
import se.obdator.skoggylib.gui.GuiElementFactory;

public class WeaponDrop {

	public Weapon weapon;
	public Entity template;
	public GroupArea area;
	
	public WeaponDrop(Weapon weapon, ContentManager content) {
		this.weapon=weapon;
		
		this.template = new Entity(content.loadTexture("weapons"));
		this.template.setSource(weapon.getSheet().sourceX(), weapon.getSheet().sourceY(), weapon.getSheet().sourceWidth(), weapon.getSheet().sourceHeight());
	
		// Each drop builds its own factory and a 12x12 area; draw then sets the area's size to
		// 1x1.
		GuiElementFactory factory = new GuiElementFactory(content);
		this.area =factory.createArea(0, 0, 12, 12);
	}
	
	public void draw(SpriteBatch spriteBatch, Vector2 position, boolean selected) {
		
		// The frame sits 16 left of and 16 above the icon position, and is white when selected and
		// gray otherwise.
		area.x = (int) position.x - 16;
		area.y = (int) position.y - 16;
		area.width = 1;
		area.height = 1;
		area.color = selected?Color.WHITE:Color.GRAY;
		area.draw(spriteBatch);
		
		this.template.setPosition(position.x, position.y);
		this.template.draw(spriteBatch);
	}
}
