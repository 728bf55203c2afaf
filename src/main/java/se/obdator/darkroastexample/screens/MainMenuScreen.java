/*
 * Runs the main menu, a horizontal button list under an animated logo and background, with a black
 * overlay that fades in on load and out on exit. A "buy" button is added only when the purchase
 * service reports the game as unbought. The same check decides whether "play" leads to a demo
 * character-select screen on the fixed demo map or to map selection. Play and buy store
 * targetScreen and then transition out; exit transitions out without setting it. When the
 * transition completes, a null targetScreen exits the application and any other value becomes the
 * next screen. Options and credits push popups and leave the menu in place.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import se.obdator.darkroast.DemoMode;
import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroast.platforming.matches.MatchSettings;
import se.obdator.darkroastexample.DarkRoastExample;
import se.obdator.darkroastexample.MenuBackground;
import se.obdator.darkroastexample.screens.popups.CreditsScreen;
import se.obdator.darkroastexample.screens.popups.OptionsScreen;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.gui.FilledRectangle;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.MenuScreen;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;
import se.obdator.skoggylib.tweening.tweens.TweenRotation;

public class MainMenuScreen extends MenuScreen
{
	Entity logo;
	MenuBackground menuBackground;
	FilledRectangle overlay;	
	/**
	 * Left null to mean "exit the application"; play and buy set it before calling transitionOut.
	 */
	BaseScreen targetScreen;
	
	public MainMenuScreen(IScreenTransistor screenTransistor)
	{
		super(screenTransistor, "", 1280, 720);		
		setTransitionDuration(GameConfig.I().screenTransitionDuration);	
		
		// The header sits at 720 - 432 = 288 and the menu at 720 - 216 = 504.
		headerPosition.y = 720f - 432f;
		menuPosition.y = 720f - 216f;
	}
	
	@Override
	protected void onDispose() 
	{		
				
	}
	
	public void load() 
	{	
		super.load();
		
		menuBackground = new MenuBackground(content);
		menu.setAlign(ButtonSelectListAlign.horizontal);

		logo = new Entity(content.loadTexture("logos/friendly_fire_logo_medium"));	
		
		// Linear filtering smooths the logo texture when it is scaled or rotated.
		logo.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		logo.setScale(1f);	
		
		// Rotates the logo from 4 to -0.2 over 1000 with a bouncing ease.
		tweenManager.addTween(new TweenRotation(logo, Interpolation.bounceOut, 1000, 4, -0.2f));		
		
		overlay = new FilledRectangle(content.loadTexture("pixel"), 1280, 720);
		overlay.setColor(Color.BLACK.cpy());
		overlay.setPosition(640, 360);
      // Same fade-in as the other screens: the overlay alpha goes from 1 to 0 over one transition
      // interval.
      tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear, transitionTimer.getInterval(), 1f, 0));		
      
		AudioService.I().playSong("kaoz_main_menu");
		AudioService.I().playSong("kaoz_main_menu_swosh", false);

	}
	
	public void addMenuItems()
	{		
		menu.addButton("play", "", null);		
		
		// The cast requires the transistor to be a DarkRoastExample, or it throws
		// ClassCastException.
		if(!((DarkRoastExample)screenTransistor).getPurchaseInformationService().hasPurchasedGame())
		{
			menu.addButton("buy", "buy", null);
		}
		
		menu.addButton("options", "", null);
		menu.addButton("credits", "", null);
		menu.addButton("exit", "", null);
		
		// The listener dispatches by comparing button.getText() with "play", "options", "credits",
		// "exit" and "buy", so any renamed button must also be renamed in these comparisons.
		menu.addListener(new ButtonSelectListListener()
        {
			public void buttonSelected(GuiButton button, int index)
			{
				if (button.getText().equals("play"))
				{		
				   DarkRoastExample myGame = (DarkRoastExample)screenTransistor;
					// Purchase status is checked again at selection time, not only when the
					// buttons are built.
					if(!myGame.getPurchaseInformationService().hasPurchasedGame())
					{
						targetScreen = createDemoMatch();
					}
					else
					{
						targetScreen = new MapSelectScreen(screenTransistor,new GameStartParameters());
					}
					transitionOut();
				}
				else if (button.getText().equals("options"))
				{
					pushPopup(new OptionsScreen(screenTransistor));
				}
				else if (button.getText().equals("credits"))
				{
					pushPopup(new CreditsScreen(screenTransistor));
				}
				else if (button.getText().equals("exit"))
				{
					// targetScreen is not assigned here, so stateChanged sees null and calls
					// screenTransistor.exit().
					transitionOut();
				}
				else if (button.getText().equals("buy"))
				{					
					targetScreen = new BuyGameScreen(screenTransistor);
					transitionOut();
				}				
			}
        });		
	}	
	
	/**
	 * The demo skips map selection: it uses DemoMode.demoMap with default MatchSettings and goes
	 * straight to character selection.
	 */
	private BaseScreen createDemoMatch()
	{
		 GameStartParameters demoParameters = new GameStartParameters();
		 demoParameters.mapName = DemoMode.demoMap;
		 demoParameters.settings = new MatchSettings();
		 CharacterSelectScreen screen = new CharacterSelectScreen(screenTransistor, demoParameters);
		 
		 return screen;
	}
	
	@Override
	protected void stateChanged()
	{
		super.stateChanged();

		if (isTransitioningOut())
		{		
			// The overlay goes from alpha 0 to 1, fading the menu to black as the transition runs.
			tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear, transitionTimer.getInterval(), 0f, 1f));
		}
		
		if (isDone())
		{
			if (targetScreen == null)
				screenTransistor.exit();
			else
				screenTransistor.changeScreen(targetScreen);
		}
	}
	
	protected void update(float dt)
	{
		super.update(dt);
		
		// The logo takes the header's position and alpha every frame, so it moves and fades
		// together with the header.
		logo.position = header.position;
		logo.color.a = header.color.a;
		
		// The background is driven by the header's alpha.
		menuBackground.update(dt, header.color.a);
	}
	
	protected void draw(SpriteBatch spriteBatch)
	{
		// Drawing order is background, logo, base menu drawing, then the overlay on top of
		// everything.
		menuBackground.draw(spriteBatch);
		
		spriteBatch.begin();	
		logo.draw(spriteBatch);		
		spriteBatch.end();

		super.draw(spriteBatch);
		
		spriteBatch.begin();		
		overlay.draw(spriteBatch);	
		spriteBatch.end();
	}
}
