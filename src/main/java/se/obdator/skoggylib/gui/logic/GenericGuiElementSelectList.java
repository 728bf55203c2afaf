/*
 * Mixes buttons, sliders and checkboxes in one gamepad-navigated list placed around the GameObject
 * position. A SelectList holds one item per element at the same index; one selection listener
 * hovers and scales elements, a second forwards each newly selected element to the
 * SelectListChangeListeners. Each update first lets a selected slider read the stick's x axis,
 * then moves the selection and handles confirm and back. Confirm ticks a checkbox or activates a
 * button and informs the ButtonSelectListListeners; a slider gets no action.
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
import se.obdator.skoggylib.entity.GameObject;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.GuiCheckbox;
import se.obdator.skoggylib.gui.GuiElement;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.GuiSlider;
import se.obdator.skoggylib.gui.SliderSettings;
import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.tweening.TweenManager;
import se.obdator.skoggylib.tweening.tweens.TweenScaleXY;

public class GenericGuiElementSelectList extends GameObject{

	private static final int buttonImageHeight = 16;
	private static final int buttonImageWidth = 64;
	private GuiElementFactory factory;
	private TweenManager tweenManager;
	private ButtonSelectListAlign align;
	private float buttonScaleSize;

	SelectList selectList;
	List<GuiElement> elements;
	List<ButtonSelectListListener> listeners;
	List<SelectListChangeListener> changeListeners;

	public GenericGuiElementSelectList(GuiElementFactory factory, TweenManager tweenManager, Vector2 position, ButtonSelectListAlign align, float buttonScaleSize) {
		this.factory = factory;
		this.tweenManager = tweenManager;
		// The overridden setPosition runs while align is still null, so assignPositions takes
		// neither branch and never reads the not-yet-created elements list; assigning align before
		// this call would change that.
		setPosition(position.x, position.y);
		this.align = align;
		this.buttonScaleSize = buttonScaleSize;
		this.selectList = new SelectList();
		this.elements = new ArrayList<GuiElement>();
		this.listeners = new ArrayList<ButtonSelectListListener>();
		this.changeListeners = new ArrayList<SelectListChangeListener>();

		// Listeners run in the order added, so hover and scale tweens are queued before change
		// listeners hear of the new element.
		selectList.addListener(new TweenableSelectListListener(tweenManager, buttonScaleSize){
			@Override
			public void onItemSelected(SelectListItem item, int index) {
				if (elements.get(index) instanceof GuiButton){
					((GuiButton)elements.get(index)).hoverOver();
				}
				// Every element type, not only buttons, scales to 1.2 times the base with
				// elasticOut over 500.
				tweenManager.addTween(new TweenScaleXY(elements.get(index), Interpolation.elasticOut, 500, elements.get(index).scale.x, buttonScaleSize * 1.2f));
			}

			@Override
			public void onItemDeselected(SelectListItem item, int index) {
				if (elements.get(index) instanceof GuiButton){
					((GuiButton)elements.get(index)).stopHoverOver();
				}
				tweenManager.addTween(new TweenScaleXY(elements.get(index), Interpolation.elasticOut, 500, elements.get(index).scale.x, buttonScaleSize));
			}
		});
		
		// Forwards only new selections; deselection produces no change event.
		selectList.addListener(new SelectListListener() {
			@Override
			public void onItemSelected(SelectListItem item, int index) {
				for (SelectListChangeListener listener : changeListeners){
					listener.activeItemChanged(elements.get(index));  
				}
			}
			
			@Override
			public void onItemDeselected(SelectListItem item, int index) {
			}
		});
	}

	/**
	 * Existing elements stay where they are; the new layout applies on the next add or setPosition
	 * call.
	 */
	public void setAlign(ButtonSelectListAlign align){
		this.align = align;
	}
	
	public void selectFirst(){
		selectList.select(0);
	}
	
	public void selectItem(int index){
		selectList.select(index);
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public void addListener(ButtonSelectListListener listener){
		listeners.add(listener);
	}
	public void addChangeListener(SelectListChangeListener selectListChangeListener) {
		changeListeners.add(selectListChangeListener);
	}

	/**
	 * Adding selects nothing, so the list has no selection until selectFirst, selectItem or stick
	 * input.
	 */
	public GuiButton addButton(String text, String value, Object tag){
		GuiButton button = factory.createButton(text, buttonScaleSize);
		elements.add(button);
		selectList.addItem(new SelectListItem(text, value, tag));
		assignPositions();
		return button;
	}
	
	public GuiSlider addSlider(String text, SliderSettings settings){
		// A selected slider reads the stick's x axis in update, the same axis horizontal
		// navigation uses.
		if (align == ButtonSelectListAlign.horizontal){
			throw new RuntimeException("Sliders not allowed on horizontal select list");
		}
		GuiSlider slider = factory.createSlider(text, settings, buttonScaleSize);
		elements.add(slider);
		
		// The label doubles as the item value, and no tag is stored.
		selectList.addItem(new SelectListItem(text, text, null));
		assignPositions();
		return slider;
	}
	
	public GuiCheckbox addCheckbox(String text, String value, Object tag, boolean ticked){
		GuiCheckbox checkbox = factory.createCheckbox(text, buttonScaleSize);
		if (ticked) checkbox.tick();
		elements.add(checkbox);
		selectList.addItem(new SelectListItem(text, value, tag));
		assignPositions();
		return checkbox;
	}
	
	@Override
	public void setPosition(float x, float y){
		position.x = x;
		position.y = y;
		assignPositions();
	}

	/**
	 * Elements sit symmetrically around position, sized from the fixed button image whatever their
	 * type, with gaps of one height vertically or a quarter width horizontally. Example:
	 * horizontal, scale 1, two elements gives width 64, gap 16, total 144, so x is position.x - 40
	 * then position.x + 40.
	 */
	private void assignPositions() {
		if (align == ButtonSelectListAlign.vertical){
			float buttonHeight = (buttonImageHeight  * buttonScaleSize);
			float spacing = (buttonImageHeight  * buttonScaleSize);
			
			float totalHeight = ((buttonHeight  * elements.size()) + (spacing  * (elements.size() - 1)));
			float y = position.y - ((totalHeight - buttonHeight) / 2);
			
			for (int i = 0; i < elements.size(); i++){				
				elements.get(i).setPosition(position.x, y);
				y+= buttonHeight + spacing;
			}
		}else if(align == ButtonSelectListAlign.horizontal){
			float buttonWidth = (buttonImageWidth  * buttonScaleSize);
			float spacing = (buttonImageHeight  * buttonScaleSize);
			
			float totalWidth = ((buttonWidth * elements.size()) + (spacing  * (elements.size() - 1)));
			float x = position.x - ((totalWidth - buttonWidth) / 2);
			
			for (int i = 0; i < elements.size(); i++){				
				elements.get(i).setPosition(x, position.y);
				x+= buttonWidth + spacing;
			}
		}
	}
	
	/**
	 * Needs a selected index, since elements.get(-1) throws. Sliders fall through with no effect,
	 * yet update still plays the confirm sound.
	 */
	private void selectSelectedItem(){
		int index = selectList.getSelectedIndex();
		GuiElement guiElement = elements.get(index);
		
		if (guiElement instanceof GuiButton || guiElement instanceof GuiCheckbox){
			if (guiElement instanceof GuiCheckbox){
				((GuiCheckbox)guiElement).tick();
			}else{
				// Shorter 300 swingOut tween back to base scale before the button's own select.
				tweenManager.addTween(new TweenScaleXY(guiElement, Interpolation.swingOut, 300, guiElement.scale.x, buttonScaleSize));	
				((GuiButton)guiElement).select();
				
				for (ButtonSelectListListener listener : listeners){
					listener.buttonSelected(((GuiButton)guiElement), index);
				}
			}
		}
	}
	

	public void update(float dt, IInputController controller) {
		GamepadState state = controller.getState();
		GamepadState oldState = controller.getOldState();
		
		// a selected slider takes left/right stick input to change its value
		if (selectList.hasSelectedItem()){
			int selected = selectList.getSelectedIndex();
			GuiElement element = elements.get(selected);
			if (element instanceof GuiSlider){
				GuiSlider slider = (GuiSlider)element;
				// The slider updates only while it is the selected element.
				slider.update(dt);
				
				// The lower 0.3 threshold, crossed from inside, steps the value once per push;
				// vertical navigation reads the y axis, so these pushes do not move the selection.
				if (state.sticks.left.x < -0.3f && oldState.sticks.left.x > -0.3f){
					slider.decreaseStep();
					AudioService.I().playSound("select_confirm");
				}
				if (state.sticks.left.x > 0.3f  && oldState.sticks.left.x < 0.3f){
					slider.increaseStep();
					AudioService.I().playSound("select_confirm");
				}
			}
		}

		// Selection moves once per crossing of 0.6, negative toward the previous item and positive
		// toward the next, wrapping at either end.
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
			for(GuiElement button : elements){
				// Sliders and checkboxes are skipped even if labelled "back".
				if (button instanceof GuiButton == false)
					continue;
				
				if (button.getText().equals("back")){
					selectList.select(elements.indexOf(button));
					selectSelectedItem();
					AudioService.I().playSound("select_confirm");
				}
			}
		}
	}
	
	public void update(float dt){
		// Each controller is polled in turn, so several can move the selection in one frame.
		for (IInputController controller : InputInstance.I().getControllers()){
			update(dt, controller);
		}
	}

	public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font) {
		for (GuiElement element : elements){
			// Sliders draw through their own method without the camera; other elements draw with
			// it.
			if (element instanceof GuiSlider){
				((GuiSlider)element).draw(spriteBatch, font);
			}else{
				element.draw(spriteBatch, cam, font);		
			}
		}
	}

}
