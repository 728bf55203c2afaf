/*
 * Runs one player's loadout step in character selection as a three-state machine: pick a primary
 * weapon, pick a secondary weapon, then confirm with a continue/back list. Each frame, update
 * reads the gamepad and, depending on the state, moves a WeaponSelectionSwitcher carousel, commits
 * the shown weapon into a WeaponDrop slot, or steps back. draw lays out a panel around the given
 * position and renders the carousel, the weapon texts, both slots and the header. In demo mode,
 * weapons that DemoMode rejects cannot be committed and are drawn with a lock message. Once
 * continue has moved the sequence on, callers read the chosen weapons through the getters.
 */
package se.obdator.darkroastexample.screens.characterselection;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.DemoMode;
import se.obdator.darkroast.platforming.characters.CharacterFactory;
import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.gui.GroupArea;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectList;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.tweening.TweenManager;

public class SelectWeaponsCharacterSelectionStep extends CharacterSelectionStep {

	/**
	 * These are the values the state field takes; update and draw branch on them, and each select
	 * or deselect method moves the state one step forward or back.
	 */
	static final int STATE_SELECT_WEAPON_1 = 0;
	static final int STATE_SELECT_WEAPON_2 = 1;
	static final int STATE_SELECT_CONTINUE_OR_BACK = 2;
	int state=STATE_SELECT_WEAPON_1;
	/**
	 * Each slot stays null until its weapon is committed; draw shows a gray empty frame in place
	 * of a null slot.
	 */
	private WeaponDrop primaryWeaponDrop;
	private WeaponDrop secondaryWeaponDrop;
	private int playerIndex;
	private boolean demoMode;
	private Color colorTheme;
	
	/**
	 * The continue/back list is only updated and drawn in the confirm state.
	 */
	ButtonSelectList confirmSelectList;
	/**
	 * One placeholder frame is repositioned and drawn once for each slot that is empty.
	 */
	GroupArea emptyWeaponArea;

	GroupArea area;
	WeaponSelectionSwitcher weaponSelectionSwitcher;
	/**
	 * A single Text is reused for every line of weapon text, so draw sets its align, scale, color
	 * and text before each use.
	 */
	Text weaponDescription;
	Text header;

	public SelectWeaponsCharacterSelectionStep(ContentManager content, GuiElementFactory guiFactory, TweenManager tweenManager, int playerIndex, boolean demoMode) {
		super(content);
		
		this.playerIndex = playerIndex;
		this.demoMode = demoMode;
		this.colorTheme = CharacterFactory.getColor(playerIndex);
		
		confirmSelectList = new ButtonSelectList(guiFactory, tweenManager, new Vector2(), ButtonSelectListAlign.vertical, 2);
		confirmSelectList.addButton("continue", "", null);
		confirmSelectList.addButton("back", "", null);
		confirmSelectList.selectFirst();
		
		emptyWeaponArea = new GroupArea(0, 0, 2, 2, content.loadTexture("gui")); 
		
		// Continue moves the sequence to its next step; back clears only the secondary weapon and
		// returns to picking it, so the primary is kept.
		confirmSelectList.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int index) {
				if ( button.getText().equals("continue")) {
					sequence.nextStep();
					AudioService.I().playSound("select_confirm");
				} else if ( button.getText().equals("back")) {
					deselectWeapon2();
					AudioService.I().playSound("select_confirm");
				}	
				
			}
		});
		
		this.area = guiFactory.createArea(0, 0, 12, 12);
		this.weaponSelectionSwitcher = new WeaponSelectionSwitcher(content);
		this.weaponDescription = new Text("", TextAlign.left);
		
		// playerIndex is zero-based, so index 0 shows "P1" above "loadout".
		this.header = new Text("P"+(playerIndex+1)+"\nloadout", TextAlign.center);
		this.header.setWrap(this.area.getWidth());
	}
	
	@Override
	public void onActivated() {
		super.onActivated();
		// Each activation starts a fresh pick, so both slots are dropped and focus returns to
		// continue.
		this.state=STATE_SELECT_WEAPON_1;
		// This call also animates the carousel and plays its switch sound, because next() moves
		// the index and starts tweens.
		weaponSelectionSwitcher.next();
		primaryWeaponDrop=null;
		secondaryWeaponDrop=null;
		confirmSelectList.selectFirst();
	}
	
	/**
	 * Precondition: the weapon must already be committed; otherwise the slot is null and reading
	 * .weapon throws NullPointerException.
	 */
	public Weapon getPrimaryWeapon() {
		return primaryWeaponDrop.weapon;
	}

	public Weapon getSecondaryWeapon() {
		return secondaryWeaponDrop.weapon;
	}

	/**
	 * When demo mode rejects the shown weapon, it returns false and leaves the state unchanged;
	 * otherwise it stores a new WeaponDrop for the weapon and advances. update plays the confirm
	 * sound only on true.
	 */
	private boolean selectWeapon1() {
		
		boolean success = true;
		if ( this.demoMode==true && DemoMode.weaponAvailableInDemo(weaponSelectionSwitcher.getSelected())==false ) {
			success=false;
		} else {
			this.state=STATE_SELECT_WEAPON_2;
			primaryWeaponDrop = new WeaponDrop(weaponSelectionSwitcher.getSelected(), content);	
		}
		return success;
	}

	private boolean selectWeapon2() {
		
		boolean success;
		if ( this.demoMode==true && DemoMode.weaponAvailableInDemo(weaponSelectionSwitcher.getSelected())==false ) {
			success=false;
		} else {
			this.state=STATE_SELECT_CONTINUE_OR_BACK;
			secondaryWeaponDrop = new WeaponDrop(weaponSelectionSwitcher.getSelected(), content);
			// Focus starts on continue each time the confirm state is entered.
			confirmSelectList.selectFirst();
			success=true;
		}
		return success;
	} 
	
	private void back() {
		sequence.previousStep();
	}

	/**
	 * B in the second state calls this, so the primary is cleared and picked again.
	 */
	private void deselectWeapon1() {
		primaryWeaponDrop=null;
		this.state=STATE_SELECT_WEAPON_1;
	}
	
	private void deselectWeapon2() {
		secondaryWeaponDrop=null;
		this.state=STATE_SELECT_WEAPON_2;
	}
	
	@Override
	public void update(float dt, IInputController controller) {
		super.update(dt, controller);
		
		// Comparing the current and previous pad states makes each action fire once, on the frame
		// the stick crosses ±0.5 or a button goes down, not on every frame it is held. Example: x
		// going from -0.2 to -0.7 steps once; staying at -0.7 does nothing more.
		GamepadState pad = controller.getState();
		GamepadState oldPad = controller.getOldState();
		
		if ( this.state==STATE_SELECT_WEAPON_1) {
			if ( pad.sticks.left.x < -0.5f && oldPad.sticks.left.x > -0.5f) {
				this.weaponSelectionSwitcher.previous();
			} else if ( pad.sticks.left.x > 0.5f && oldPad.sticks.left.x < 0.5f) {
				this.weaponSelectionSwitcher.next();
			}
			
			if ( pad.buttons.A==true && oldPad.buttons.A==false) {
				if ( this.selectWeapon1() == true) {
					AudioService.I().playSound("select_confirm");
				}
			}
			
			// B during the first pick leaves this step for the previous one in the sequence.
			if ( pad.buttons.B==true && oldPad.buttons.B==false) {
				this.back();
				AudioService.I().playSound("select_confirm");
			}
			
		} else if ( this.state==STATE_SELECT_WEAPON_2) {
			
			if ( pad.sticks.left.x < -0.5f && oldPad.sticks.left.x > -0.5f) {
				this.weaponSelectionSwitcher.previous();
			} else if ( pad.sticks.left.x > 0.5f && oldPad.sticks.left.x < 0.5f) {
				this.weaponSelectionSwitcher.next();
			}
			
			if ( pad.buttons.A==true && oldPad.buttons.A==false) {
				if ( this.selectWeapon2() == true) {
					AudioService.I().playSound("select_confirm");
				}
			}
			
			if ( pad.buttons.B==true && oldPad.buttons.B==false) {
				this.deselectWeapon1();
				AudioService.I().playSound("select_confirm");
			}

		} else if ( this.state==STATE_SELECT_CONTINUE_OR_BACK) {
			// The confirm list handles its own input here; the stick and button checks above do
			// not run in this state.
			confirmSelectList.update(dt, controller);
		}
		
		// This runs in every state, so carousel tweens keep advancing.
		this.weaponSelectionSwitcher.update(dt);
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font, Vector2 position) {
		super.draw(spriteBatch, cam, font, position);
		
		// The panel is resized and placed on every draw: x is position.x minus 80 (5*32/2), and y
		// is position.y.
		area.width = 5;
		area.height = 18;
		area.x = (int) position.x - area.width * 32/2;
		area.y = (int) position.y;
		
		
		confirmSelectList.setPosition(area.getCenterX(), area.getBottom()-96);
		
		weaponDescription.setAlign(TextAlign.left);
		weaponDescription.setColor(Color.WHITE.cpy());
		
		// Every draw below is made between this begin and the end at the bottom of the method.
		spriteBatch.begin();
		area.draw(spriteBatch);

		if ( this.state!=STATE_SELECT_CONTINUE_OR_BACK ) {
			
			// current weapon switcher and description
			if ( this.demoMode == true) {
				
				// A locked weapon is still shown, but with a gray switcher frame and a red centred
				// lock message under it.
				if ( DemoMode.weaponAvailableInDemo(weaponSelectionSwitcher.getSelected()) == false) {
					
					weaponSelectionSwitcher.draw(spriteBatch, area.getCenterX(), area.getTop()+120, false);
					
					weaponDescription.setText("buy\ngame\nto\nunlock");
					weaponDescription.setScale(0.45f);
					weaponDescription.setAlign(TextAlign.center);
					weaponDescription.setColor(Color.RED.cpy());
					weaponDescription.setPosition(area.getCenterX(), area.getTop()+96);
					weaponDescription.draw(font, spriteBatch);
					
				} else {
					weaponSelectionSwitcher.draw(spriteBatch, area.getCenterX(), area.getTop()+120, true);
				}
				
			
			} else {
				weaponSelectionSwitcher.draw(spriteBatch, area.getCenterX(), area.getTop()+120, true);
			}
			
			// Restores left alignment after the centred lock message may have been drawn.
			weaponDescription.setAlign(TextAlign.left);
			
			// The name, description and extra description are placed at textY-100, textY-58 and
			// textY.
			float textY = area.getCenterY();
			weaponDescription.setScale(0.38f);
			weaponDescription.setWrap(area.getWidth());
			
			weaponDescription.setScale(0.4f);
			weaponDescription.setColor(Color.YELLOW.cpy());
			weaponDescription.setText(weaponSelectionSwitcher.getSelected().getName());
			weaponDescription.setPosition(area.getLeft(), textY-100);
			weaponDescription.draw(font, spriteBatch);
			
			weaponDescription.setColor(Color.WHITE.cpy());
			weaponDescription.setScale(0.35f);
			weaponDescription.setText(weaponSelectionSwitcher.getSelected().getDescription());
			weaponDescription.setPosition(area.getLeft(), textY-58);
			weaponDescription.draw(font, spriteBatch);
			
			weaponDescription.setColor(Color.ORANGE.cpy());
			weaponDescription.setText(weaponSelectionSwitcher.getSelected().getExtraDescription());
			weaponDescription.setPosition(area.getLeft(), textY);
			weaponDescription.draw(font, spriteBatch);
		}
		
		if ( primaryWeaponDrop!=null ) {
			primaryWeaponDrop.area.setScale(1);
			primaryWeaponDrop.template.setScale(1);
			// The icon goes at centreX-48; WeaponDrop.draw puts its frame 16 left and 16 up, at
			// centreX-64 and centreY+64. That is the spot the empty placeholder uses, so a slot
			// sits in the same place whether filled or empty.
			primaryWeaponDrop.draw(spriteBatch, new Vector2(area.getCenterX()-48, area.getCenterY()+80), true);
		} else {
			emptyWeaponArea.x = (int) area.getCenterX()-64;
			emptyWeaponArea.y = (int) area.getCenterY()+64;
			emptyWeaponArea.width = 1;
			emptyWeaponArea.height = 1;
			emptyWeaponArea.setScale(1);
			emptyWeaponArea.setColor(Color.GRAY.cpy());
			emptyWeaponArea.draw(spriteBatch);
		}
		
		if ( secondaryWeaponDrop!=null ) {
			secondaryWeaponDrop.area.setScale(1);
			secondaryWeaponDrop.template.setScale(1);
			// This mirrors the primary slot: the icon is at centreX+48 and its frame at
			// centreX+32, matching the empty frame.
			secondaryWeaponDrop.draw(spriteBatch, new Vector2(area.getCenterX()+48, area.getCenterY()+80), true);
		} else {
			emptyWeaponArea.x = (int) area.getCenterX()+32;
			emptyWeaponArea.y = (int) area.getCenterY()+64;
			emptyWeaponArea.width = 1;
			emptyWeaponArea.height = 1;
			emptyWeaponArea.setColor(Color.GRAY.cpy());
			emptyWeaponArea.setScale(1);
			emptyWeaponArea.draw(spriteBatch);
		}
		
		if ( this.state == STATE_SELECT_CONTINUE_OR_BACK ) {
			confirmSelectList.draw(spriteBatch, cam, font);
		}
		
		// The header is drawn last, so it sits on top, in the player's colour from
		// CharacterFactory.
		header.setPosition(area.getCenterX(), area.getTop());
		header.setColor(colorTheme);
		header.setScale(0.8f);
		header.draw(font, spriteBatch);
		
		spriteBatch.end();
	}
}
