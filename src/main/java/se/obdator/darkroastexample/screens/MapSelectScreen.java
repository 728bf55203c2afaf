/*
 * Lets the player browse maps and confirm one, in two states. While browsing, it reads every
 * controller directly. A left-stick flick steps through Maps.getAll() with wraparound and reloads
 * the previewed PlatformingMap; A switches to the menu state and zooms in; B returns to the main
 * menu. In the menu state only the base update runs: "continue" writes the chosen name into the
 * shared GameStartParameters and heads to GameSettingsScreen, while "back" resumes browsing. The
 * previewed map is drawn through its own Camera2D, and the screen changes to targetScreen when the
 * exit transition completes.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.maps.Maps;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.darkroast.platforming.maps.TmxMapLoader;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroastexample.MenuBackground;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.gui.GroupArea;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.MenuScreen;
import se.obdator.skoggylib.tweening.tweens.TweenPosition;
import se.obdator.skoggylib.tweening.tweens.TweenScaleXY;

public class MapSelectScreen extends MenuScreen 
{	
	private final static int STATE_SELECTING_MAP = 0;
	private final static int STATE_MENU_SELECTION = 1;	
	
	String[] maps;		
	BaseScreen targetScreen;
	
	Entity leftArrow;
	Entity rightArrow;
	MenuBackground menuBackground;
	
	/**
	 * The current map is drawn through its own Camera2D, and the screen changes to targetScreen
	 * when the exit transition completes. Which input is read depends on the state: raw gamepad
	 * edges while browsing, base-class update while in the menu.
	 */
	private int state = STATE_SELECTING_MAP;
	
	PlatformingMap map;
	private GameStartParameters gameStartParameters;
	String selectedMap;	
	Camera2D mapCam;
	GroupArea mapDisplayArea;
	/**
	 * Shows the name of the map currently being previewed.
	 */
	Text mapNameText = new Text("", TextAlign.center);
	
	public MapSelectScreen(IScreenTransistor screenTransistor, GameStartParameters gameStartParameters)
	{
		super(screenTransistor, "select map", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
		
		this.gameStartParameters = gameStartParameters;
		// May be null or empty, in which case load() falls back to the first map in the list.
		selectedMap = gameStartParameters.mapName;
		

		menuPosition.y = 720f - 72f;
		state = STATE_SELECTING_MAP;
	}

	@Override
	protected void onDispose() 
	{
		// map is null if load() never ran.
		if (map != null)
			map.dispose();
	}
	
	public void load() 
	{
		super.load();
		menuBackground = new MenuBackground(content);
		menu.setAlign(ButtonSelectListAlign.horizontal);
		
		// Both arrows share the "gui" texture and take different 16x16 regions at y = 48; a scale
		// of 4 draws them at 64x64.
		leftArrow = new Entity(content.loadTexture("gui"));
		rightArrow = new Entity(content.loadTexture("gui"));
		
		leftArrow.setScale(4);
		rightArrow.setScale(4);
		
		rightArrow.setSource(0, 48, 16, 16);
		leftArrow.setSource(16, 48, 16, 16);
			
		maps = Maps.getAll();
		
		// A preselected name is loaded as given even if it is missing from maps;
		// getSelectedMapIndex then treats it as index 0.
		if (selectedMap != null && !selectedMap.equals(""))
		{
			mapChanged();			
		}
		else
		{
			// Requires Maps.getAll() to return at least one name, or this index throws.
			selectedMap = maps[0];			
			mapChanged();
		}
		
		// A separate camera for the map preview starts at zoom 1.6; confirming with A zooms it to
		// 2.0 and "back" returns it to 1.6.
		mapCam = new Camera2D(1280, 720);
		mapCam.setZoom(1.6f);
		mapCam.setPosition(640, 360);
		
		// 140 * 1.28 = 179.2 and 860 * 1.28 = 1100.8.
		leftArrow.setPosition(140*1.28f, 360);
		rightArrow.setPosition(860*1.28f, 360);
		// The map's name shows below it while maps are browsed.
		mapNameText.setPosition(640, 650);
		
		// slide the arrows in from outside the screen
		tweenManager.addTween(new TweenPosition(leftArrow, interpolation, transitionTimer.getInterval(), new Vector2(-300, 360), leftArrow.position.cpy()));
		// cpy() captures the resting positions as the tween end points, so each arrow slides in
		// from off-screen (x = -300 or 1580) to where it was just placed.
		tweenManager.addTween(new TweenPosition(rightArrow, interpolation, transitionTimer.getInterval(), new Vector2(1580, 360), rightArrow.position.cpy()));
	}
	
	public void addMenuItems()
	{		
		// The listener dispatches by comparing button.getText() with these strings.
		menu.addButton("continue", "continue", null);
		menu.addButton("back", "back", null);
		
		menu.addListener(new ButtonSelectListListener()
        {
			public void buttonSelected(GuiButton button, int index)
			{
				if (button.getText().equals("continue"))
				{
					selectMap();					
				}
				else if (button.getText().equals("back"))
				{
					// Returns to browsing; the arrows and map name reappear and the menu stops
					// being updated and drawn.
					state = STATE_SELECTING_MAP;
					mapCam.zoomTo(1.6f);
				}
			}
        });		
	}	
	
	
	/**
	 * Linear search by name; an unknown name falls back to index 0.
	 */
	private int getSelectedMapIndex()
	{
		for (int i = 0; i < maps.length; i++)
		{
			if (maps[i].equals(selectedMap))
				return i;
		}
		
		return 0;
	}
	
	private void mapChanged()
	{
		// Each change disposes the old map before loading the new one; the current map is disposed
		// in onDispose.
		if (map != null)
			map.dispose();
		// The new map is both created and given the content manager here, before its name is
		// shown.
		map = TmxMapLoader.load(selectedMap);
		map.load(content);		
		mapNameText.setText(selectedMap);
	}
	
	private void selectMap()
	{
		// The shared parameters object is mutated and then passed on to the next screen.
		gameStartParameters.mapName = selectedMap;
		transitionOut();		
		targetScreen = new GameSettingsScreen(screenTransistor, gameStartParameters);		
	}
	
	/**
	 * Reached with B while browsing.
	 */
	private void goBack()
	{
		transitionOut();
		targetScreen = new MainMenuScreen(screenTransistor);
	}
	
	@Override
	protected void stateChanged()
	{
		super.stateChanged();

		if (isTransitioningOut())
		{		
			// Mirrors the load-time slide-in, moving the arrows from their current positions back
			// off-screen.
			tweenManager.addTween(new TweenPosition(leftArrow, interpolation, transitionTimer.getInterval(), leftArrow.position.cpy(), new Vector2(-300, 360)));			
			tweenManager.addTween(new TweenPosition(rightArrow, interpolation, transitionTimer.getInterval(), rightArrow.position.cpy(), new Vector2(1580, 360)));			
		}
		
		if (isDone())
		{			
			screenTransistor.changeScreen(targetScreen);
		}
	}
	
	/**
	 * Despite its name, this steps backward through the list: a rightward flick moves the index
	 * down, with index 0 wrapping to maps.length - 1.
	 */
	private void selectMapRight()
	{
		AudioService.I().playSound("select_previous");
		int index = getSelectedMapIndex();
		index--;
		if (index < 0)
			index = maps.length-1;
		
		selectedMap = maps[index];
		// The arrow pops to scale 5 and bounces back to its resting scale of 4.
		tweenManager.addTween(new TweenScaleXY(rightArrow, Interpolation.bounceOut, 300,5,4));
		mapChanged();
	}
	
	/**
	 * A leftward flick steps forward through the list, with the last index wrapping to 0.
	 */
	private void selectMapLeft()
	{
		AudioService.I().playSound("select_next");
		int index = getSelectedMapIndex();
		index++;
		if (index > (maps.length-1))
			index = 0;
		
		selectedMap = maps[index];
		tweenManager.addTween(new TweenScaleXY(leftArrow, Interpolation.bounceOut, 300,5,4));
		mapChanged();
	}
	
	protected void update(float dt)
	{
		// In the menu state the base update handles menu input; while browsing, the base update is
		// not called at all.
		if (state == STATE_MENU_SELECTION)
		{
			super.update(dt);
		}		
		else if (state == STATE_SELECTING_MAP)
		{			
			// Stick moves are edge-triggered: one fires only when the axis crosses past 0.5
			// between the old and new state. For example, x going from -0.3 to -0.7 selects once,
			// while holding at -0.8 does not repeat.
			float deadZone = 0.5f;
			// Every connected controller is polled, so any gamepad can browse, and two controllers
			// can each trigger an action in the same frame.
			for (IInputController c : InputInstance.I().getControllers())
			{
				// This local variable hides the field, so the state switch below must use
				// this.state.
				GamepadState state = c.getState();
				GamepadState oldState = c.getOldState();
				
				if (state.sticks.left.x < -deadZone && oldState.sticks.left.x > -deadZone)
				{
					this.selectMapLeft();	
				}
				else if (state.sticks.left.x > deadZone && oldState.sticks.left.x < deadZone)
				{
					this.selectMapRight();
				}
				
				if (state.buttons.A && !oldState.buttons.A)
				{
					this.state = STATE_MENU_SELECTION;
					mapCam.zoomTo(2.0f);					
					menu.selectFirst();
					AudioService.I().playSound("select_confirm");
				}
				else if (state.buttons.B && !oldState.buttons.B)
				{
					goBack();
				}
			}
		}	
		
		// The background gets the transition progress while transitioning in, and 1 - progress at
		// every other time.
		if (isTransitioningIn())
		{
			menuBackground.update(dt, transitionTimer.progress());
		}
		else
		{
			menuBackground.update(dt, 1f-transitionTimer.progress());
		}
		
		// Updated every frame so that zoomTo changes take effect.
		mapCam.update();
	}
	
	protected void draw(SpriteBatch spriteBatch)
	{				
		menuBackground.draw(spriteBatch);
		// The map is drawn only while running, so it is hidden during both transitions.
		if (map != null && isRunning())
		{
			spriteBatch.setProjectionMatrix(mapCam.getParallax(1));
			map.drawBackground(spriteBatch, mapCam);
			map.drawForeground(spriteBatch, mapCam);
		}
		
		// The projection is reset to the screen camera so the GUI is not drawn through the zoomed
		// map camera.
		spriteBatch.setProjectionMatrix(cam.combined);		
		if (state == STATE_SELECTING_MAP)
		{
			spriteBatch.begin();				
			leftArrow.draw(spriteBatch);
			rightArrow.draw(spriteBatch);
			mapNameText.draw(font, spriteBatch);
			spriteBatch.end();
		}
		
		spriteBatch.begin();		
		
		header.draw(font, spriteBatch);
		
		if (state == STATE_MENU_SELECTION)
			menu.draw(spriteBatch, cam, font);		

		spriteBatch.end();
	}	
}
