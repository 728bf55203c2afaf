/*
 * Holds every weapon from WeaponFactory.createAll() as a WeaponDrop in a grid of three columns,
 * and tracks one selected index. Left and right walk the flat list and wrap at both ends. Up and
 * down jump a whole row, and only move when the target index exists. Example with 7 drops: from 5,
 * selectDown would reach 8, so it stays put; from 0, selectLeft wraps to 6.
 */
package se.obdator.darkroastexample.screens.characterselection;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.darkroast.platforming.characters.weapons.WeaponFactory;
import se.obdator.skoggylib.content.ContentManager;

public class WeaponDropsArea {

	int columns=3;
	int selected=0;
	WeaponDrop[] drops;
	
	public WeaponDropsArea(ContentManager content) {
		
		WeaponFactory factory = new WeaponFactory();
		Weapon[] weapons = factory.createAll();
	
		this.drops = new WeaponDrop[weapons.length];
		for (int i=0;i<weapons.length;i++) {
			drops[i] = new WeaponDrop(weapons[i], content);
		}
	}
	
	public void selectLeft() {
		this.selected--;
		if ( this.selected < 0 ) {
			this.selected=drops.length-1;
		}
	}
	
	public void selectRight() {
		this.selected++;
		if ( this.selected > this.drops.length-1 ) {
			this.selected=0;
		}
	}
	
	public void selectUp() {
		if ( this.selected-this.columns >= 0 ) {
			this.selected-=this.columns;
		}
	}
	
	public void selectDown() {
		if ( this.selected+this.columns < this. drops.length ) {
			this.selected+=this.columns;
		}
	}
	
	public Weapon getSelected() {
		return drops[selected].weapon;
	}
	
	public void draw(SpriteBatch spriteBatch, float x, float y) {
		
		int index = 0;
		int r = 0;
		
		// lay out the drops in rows of 'columns' entries
		while ( index < this.drops.length ) {
			
			// Each drop's x is c*64 + x - 3*40/2, which is c*64 + x - 60, and its y is r*64 + y.
			// The last row may be partial, because the inner loop also stops at drops.length.
			for (int c=0; c<this.columns && index<=this.drops.length-1; c++, index++) {
				WeaponDrop drop = this.drops[index];
				drop.draw(spriteBatch, new Vector2((c * 64 + x) - (this.columns*40) / 2.f,r * 64 + y), this.selected == index); 
			}
			
			r++;
		}
		
	}
}
