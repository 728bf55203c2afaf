/*
 * Lays out factory-made buttons in a row or column around a position and moves a gamepad selection
 * over them. A SelectList holds one item per button at the same index, and its callbacks make the
 * chosen button hover and grow while the previous one shrinks back. Each update reads stick and
 * face-button edges per controller, moves the selection, and on confirm tweens the button back to
 * base size and tells every ButtonSelectListListener.
 */
package se.obdator.skoggylib.gui.logic;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.tweening.TweenManager;
import se.obdator.skoggylib.tweening.tweens.TweenScaleXY;

public class ButtonSelectList {

	/**
	 * Unscaled button image size; horizontal layout also uses the height as the gap between
	 * buttons.
	 */
	private static final int buttonImageHeight = 16;
	private static final int buttonImageWidth = 64;
	private GuiElementFactory factory;
	private TweenManager tweenManager;
	private Vector2 position;
	private ButtonSelectListAlign align;
	private float buttonScaleSize;

	SelectList selectList;
	/**
	 * Parallel to the items in selectList: index i in one is index i in the other, which every
	 * callback and lookup relies on.
	 */
	List<GuiButton> buttons;
	List<ButtonSelectListListener> listeners;
	
	public ButtonSelectList(GuiElementFactory factory, TweenManager tweenManager, Vector2 position, ButtonSelectListAlign align, float buttonScaleSize) {
		this.factory = factory;
		this.tweenManager = tweenManager;
		this.position = position;
		this.align = align;
		this.buttonScaleSize  = buttonScaleSize;
		this.selectList = new SelectList();
		this.buttons = new ArrayList<GuiButton>();
		this.listeners = new ArrayList<ButtonSelectListListener>();

		// On each change the newly selected button tweens from its current scale to 1.2 times the
		// base, and the deselected one tweens back to the base, both elasticOut over 500.
		selectList.addListener(new TweenableSelectListListener(tweenManager, buttonScaleSize){

			@Override
			public void onItemSelected(SelectListItem item, int index) {
				buttons.get(index).hoverOver();
				tweenManager.addTween(new TweenScaleXY(buttons.get(index), Interpolation.elasticOut, 500, buttons.get(index).scale.x, buttonScaleSize * 1.2f));
			}

			@Override
			public void onItemDeselected(SelectListItem item, int index) {
				buttons.get(index).stopHoverOver();
				tweenManager.addTween(new TweenScaleXY(buttons.get(index), Interpolation.elasticOut, 500, buttons.get(index).scale.x, buttonScaleSize));
			}
			
		});
	}
	
	public void selectFirst(){
		selectList.select(0);
	}

	public Vector2 getPosition() {
		return position;
	}
	
	public void addListener(ButtonSelectListListener listener){
		listeners.add(listener);
	}

	/**
	 * Hover is cleared from the older buttons and set only on the first, then index 0 is marked
	 * selected without notifying, so no grow tween starts but a selection exists before any input.
	 */
	public void addButton(String text, String value, Object tag){
		GuiButton button = factory.createButton(text, buttonScaleSize);
		for (GuiButton b : buttons){
			b.stopHoverOver();
		}
		buttons.add(button);
		buttons.get(0).hoverOver();
		selectList.addItem(new SelectListItem(text, value, tag));
		assignPositions();
		selectList.selectWithoutNotifying(0);
	}
	
	public void setPosition(float x, float y){
		position.x = x;
		position.y = y;
		assignPositions();
	}

	/**
	 * Places the buttons symmetrically around position, with gaps of one button height vertically
	 * or a quarter button width horizontally. Example: vertical, scale 2, three buttons gives
	 * height 32, gap 32, total 160, so y starts at position.y - 64 and buttons sit at -64, 0 and
	 * +64. With no buttons the loop does nothing.
	 */
	private void assignPositions() {
		if (align == ButtonSelectListAlign.vertical){
			float buttonHeight = (buttonImageHeight  * buttonScaleSize);
			float spacing = (buttonImageHeight  * buttonScaleSize);
			
			float totalHeight = ((buttonHeight  * buttons.size()) + (spacing  * (buttons.size() - 1)));
			float y = position.y - ((totalHeight - buttonHeight) / 2);
			
			for (int i = 0; i < buttons.size(); i++){				
				buttons.get(i).setPosition(position.x, y);
				y+= buttonHeight + spacing;
			}
		}else if(align == ButtonSelectListAlign.horizontal){
			float buttonWidth = (buttonImageWidth  * buttonScaleSize);
			float spacing = (buttonImageHeight  * buttonScaleSize);
			
			float totalWidth = ((buttonWidth * buttons.size()) + (spacing  * (buttons.size() - 1)));
			float x = position.x - ((totalWidth - buttonWidth) / 2);
			
			for (int i = 0; i < buttons.size(); i++){				
				buttons.get(i).setPosition(x, position.y);
				x+= buttonWidth + spacing;
			}
		}
	}
	
	/**
	 * Needs a selected index; with none, buttons.get(-1) throws. The button tweens back to base
	 * scale with swingOut over 1000 before listeners run.
	 */
	private void selectSelectedItem(){
		int index = selectList.getSelectedIndex();
		GuiButton button = buttons.get(index);
		button.select();
		tweenManager.addTween(new TweenScaleXY(button, Interpolation.swingOut, 1000, button.scale.x, buttonScaleSize));
		for (ButtonSelectListListener listener : listeners){
			listener.buttonSelected(button, index);
		}
	}
	
	/**
	 * Each check compares this frame with the previous one, so a held stick or button acts once:
	 * the axis must cross 0.6 from inside the threshold. Negative values select the previous item
	 * and positive values the next.
	 */
	public void update(float dt, IInputController controller) {
		GamepadState state = controller.getState();
		GamepadState oldState = controller.getOldState();

		if (align == ButtonSelectListAlign.vertical){
			if (state.sticks.left.y < -0.6f && oldState.sticks.left.y > -0.6f){
				selectList.selectPrevious();
				AudioService.I().playSound("select_previous");
			}
			if (state.sticks.left.y > 0.6f && oldState.sticks.left.y < 0.6f){
				selectList.selectNext();
				AudioService.I().playSound("select_next");
			}
		}else if(align == ButtonSelectListAlign.horizontal){
			if (state.sticks.left.x < -0.6f && oldState.sticks.left.x > -0.6f){
				selectList.selectPrevious();
				AudioService.I().playSound("select_previous");
			}
			if (state.sticks.left.x > 0.6f && oldState.sticks.left.x < 0.6f){
				selectList.selectNext();
				AudioService.I().playSound("select_next");
			}
		}
		
		if(state.buttons.A && !oldState.buttons.A && selectList.hasSelectedItem()){
			selectSelectedItem();
			AudioService.I().playSound("select_confirm");
		}
		
		// B activates any button labelled "back"
		if (state.buttons.B && !oldState.buttons.B){
			// Every button whose text is exactly "back" is selected and confirmed, so several such
			// buttons each fire in list order.
			for(GuiButton button : buttons){
				if (button.getText().equals("back")){
					selectList.select(buttons.indexOf(button));
					selectSelectedItem();
					AudioService.I().playSound("select_confirm");
				}
			}
		}
	}
	
	/**
	 * Controllers are polled one after another, so two of them can each move the selection in the
	 * same frame.
	 */
	public void update(float dt){
		for (IInputController controller : InputInstance.I().getControllers()){
			update(dt, controller);
		}
	}

	public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font) {
		for (GuiButton button : buttons){
			button.draw(spriteBatch, cam, font);
		}
	}

}
