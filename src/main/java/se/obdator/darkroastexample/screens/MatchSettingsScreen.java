/*
 * Builds a vertical list of match options: time, lives and powerup sliders, a bots checkbox and a
 * "continue" button. Each slider and checkbox listener writes its value straight into a
 * MatchSettings object created in load(), and getMatchSettings exposes that object. Unlike the
 * other screens, it extends BaseScreen directly, so it keeps its own header Text and element list,
 * and its update and draw handle only these.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.matches.MatchSettings;
import se.obdator.skoggylib.gui.GuiCheckbox;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.GuiSlider;
import se.obdator.skoggylib.gui.SliderSettings;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.CheckboxChangeListener;
import se.obdator.skoggylib.gui.logic.GenericGuiElementSelectList;
import se.obdator.skoggylib.gui.logic.SliderChangeListener;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class MatchSettingsScreen extends BaseScreen
{
	/**
	 * Null until load() runs; each load replaces it with a fresh object.
	 */
	protected MatchSettings matchSettings;
	private GenericGuiElementSelectList menu;

	public MatchSettingsScreen(IScreenTransistor screenTransistor)
	{
		super(screenTransistor, "match settings", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}

	@Override
	protected void onDispose()
	{	
	}

	public MatchSettings getMatchSettings()
	{
		return matchSettings;
	}

	/**
	 * Kept as a field here because this class builds its own header rather than using a menu
	 * screen's header.
	 */
	Text header;
	
	@Override
	public void load()
	{
		header = new Text("match settings", TextAlign.center);
		// Centred horizontally at x = 640, with y = 72.
		header.setPosition(1280/2, 72);
		header.setScale(1);
			
		// The controls below take their starting values from this new object's defaults.
		matchSettings = new MatchSettings();

		// The list is centred at (640, 360) and laid out vertically.
		menu = new GenericGuiElementSelectList(new GuiElementFactory(content), tweenManager, new Vector2(1280 / 2,
				720 / 2), ButtonSelectListAlign.vertical, 2.0f);	
		
		GuiSlider time = menu.addSlider("time",	new SliderSettings(30, 300, 30, matchSettings.matchDuration, true));
		GuiSlider lives = menu.addSlider("lives", new SliderSettings(1, 10, 1, matchSettings.lives, true));
		GuiSlider powerups = menu.addSlider("powerups", new SliderSettings(0, 10, 1, matchSettings.powerupFrequency));
		GuiCheckbox bots = menu.addCheckbox("bots", "bots", null, matchSettings.useBots);	
		menu.addButton("continue", "continue", null);
		
		// Slider listeners store the integer value and ignore unitValue.
		time.addListener(new SliderChangeListener()
		{			
			public void valueChanged(float unitValue, int value)
			{
				MatchSettingsScreen.this.matchSettings.matchDuration = value;			
			}
		});
		
		lives.addListener(new SliderChangeListener()
		{			
			public void valueChanged(float unitValue, int value)
			{
				MatchSettingsScreen.this.matchSettings.lives = value;			
			}
		});
		
		powerups.addListener(new SliderChangeListener()
		{			
			public void valueChanged(float unitValue, int value)
			{
				MatchSettingsScreen.this.matchSettings.powerupFrequency = value;			
			}
		});	
		
		bots.addListener(new CheckboxChangeListener()
		{			
			public void valueChanged(boolean checked)
			{
				MatchSettingsScreen.this.matchSettings.useBots = checked;			
			}
		});
	}

	@Override
	protected void update(float dt)
	{		
		// Only the element list is updated; no base-class update is called here.
		menu.update(dt);
	}

	@Override
	protected void draw(SpriteBatch spriteBatch)
	{
		spriteBatch.begin();
		header.draw(font, spriteBatch);
		menu.draw(spriteBatch, cam, font);
		spriteBatch.end();
	}
}
