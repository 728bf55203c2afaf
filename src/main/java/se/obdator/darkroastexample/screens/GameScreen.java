/*
 * Runs one match. load builds the game context from the start parameters and starts the match,
 * then scatters random barrels. It also wires listeners for camera shake, countdown camera moves
 * and kill/death stats, and sets up post-processing. Each update steps every service with the
 * frame delta, scaled down once the match is over and waiting to end, then frames the living
 * characters with the camera and switches screens when the match is over. draw renders the world,
 * runs colour filter, refraction and bloom passes when post-processing is on, and finishes with a
 * fade overlay. The pause popup's quit request reaches update through the quit flag.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.ballistics.Explosion;
import se.obdator.darkroast.ballistics.ExplosionListener;
import se.obdator.darkroast.ballistics.ExplosionService;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.darkroast.gui.CharacterHealthDisplay;
import se.obdator.darkroast.particles.ParticleService;
import se.obdator.darkroast.particles.RefractiveParticleService;
import se.obdator.darkroast.platforming.PlatformingService;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterEventListener;
import se.obdator.darkroast.platforming.characters.CharacterService;
import se.obdator.darkroast.platforming.characters.hitpoints.HitPointDisplayService;
import se.obdator.darkroast.platforming.characters.powerups.PowerupService;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.darkroast.platforming.maps.items.MapItemService;
import se.obdator.darkroast.platforming.matches.CountDownTickListener;
import se.obdator.darkroast.platforming.matches.GameMatch;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroastexample.DarkRoastExample;
import se.obdator.darkroastexample.screens.popups.PausePopupScreen;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.graphics.shaders.stock.Bloom;
import se.obdator.skoggylib.graphics.shaders.stock.BloomParameterPreset;
import se.obdator.skoggylib.graphics.shaders.stock.ColorFilter;
import se.obdator.skoggylib.graphics.shaders.stock.ColorFilterParameterPresets;
import se.obdator.skoggylib.graphics.shaders.stock.Refraction;
import se.obdator.skoggylib.gui.FilledRectangle;
import se.obdator.skoggylib.gui.GuiClock;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;
import se.obdator.skoggylib.tweening.tweens.TweenPosition;
import se.obdator.skoggylib.tweening.tweens.TweenPositionY;
import se.obdator.skoggylib.utilities.Rand;

public class GameScreen extends BaseScreen {

	/**
	 * Virtual resolution handed to BaseScreen; load uses the literals 1280/720 and the centre
	 * 640/360, which match these.
	 */
	static final float width = 1280;
	static final float height = 720;

	GameContext context;
	GameMatch match;

	Bloom bloom;
	ColorFilter filter;
	Refraction refraction;
	FilledRectangle overlay;
	Camera2D psxDebugCam;

	GuiClock clock;

	Text winnerText;

	public GameScreen(IScreenTransistor screenTransistor, GameStartParameters parameters) {
		super(screenTransistor, "Game", width, height);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
		this.parameters = parameters;
	}

	@Override
	protected void onDispose() {

		context.dispose();
		match.dispose();

		bloom.dispose();
		filter.dispose();
		refraction.dispose();
	}

	/**
	 * Set by updateWhenPopupIsActive when the pause popup asks to quit; the next running update
	 * ends the match and transitions out.
	 */
	boolean quit = false;
	private GameStartParameters parameters;

	@Override
	public void load() {

		// The context is created and loaded first because every later step in load reads its
		// services or its map.
		context = new GameContext(content, parameters.mapName);
		context.load();
		overlay = new FilledRectangle(content.loadTexture("pixel"), 1280, 720);
		overlay.setPosition(640, 360);
		overlay.setColor(Color.BLACK.cpy());
		// Fades the black overlay from alpha 1 to 0 over the transition interval to reveal the
		// scene; stateChanged runs the reverse fade on the way out.
		tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear,
				transitionTimer.getInterval(), 1, 0));

		cam.zoom = 1;
		cam.position.x = 640;
		cam.position.y = 360;

		psxDebugCam = new Camera2D(1280, 720);
		psxDebugCam.setPosition(cam.position.x, cam.position.y);

		context.getPowerupService().setFrequency(parameters.settings.powerupFrequency);

		match = new GameMatch(context, parameters);
		match.start();

		context.onMatchStarting();
		
		context.getExplosionService().addListener(new ExplosionListener() {
			
			@Override
			public void onExplosion(Explosion explosion) {
				// Only explosions of magnitude 0.2 or more shake the camera.
				if(explosion.magnitude >= 0.2f)
				cam.shake(300);
			}
		});

		// While the counter is below the character count, each tick only increments it; every
		// later tick centres the camera on the map middle at zoom 1. With 2 characters, ticks 1
		// and 2 raise it to 2, and tick 3 onward centres the camera.
		match.getCountDownTimer().addListener(new CountDownTickListener() {
			int currentCharacter = 0;

			@Override
			public void onTick() {
				if (context.getCharacterService().getCharacters().size() > currentCharacter) {
					currentCharacter++;
				} else {
					PlatformingMap map = context.getPlatformingService().getMap();
					cam.move(map.width * map.tilewidth / 2f, map.height * map.tileheight / 2f);
					cam.zoomTo(1);
				}
			}
		});

		cam.setBoundary(context.getPlatformingService().getMap().getBoundaryRectangle());

		winnerText = new Text("Winner!", TextAlign.center);

		context.initPhysics();

		// Each barrel goes on a random non-collidable cell with ground in the first collision
		// layer; the third addItem argument is 0 here and 1 in the second loop.
		int redBarrels = Rand.rand(8);

		for (int i = 0; i < redBarrels; i++) {
			Vector2 position = context.getPlatformingService().getMap().getFirstCollisionLayer()
					.getRandomPositionInNonCollidableCellThatHasGround();
			context.getMapItemService().addItem(position.x, position.y, 0);
		}

		int greenBarrels = Rand.rand(8);
		for (int i = 0; i < greenBarrels; i++) {
			Vector2 position = context.getPlatformingService().getMap().getFirstCollisionLayer()
					.getRandomPositionInNonCollidableCellThatHasGround();
			context.getMapItemService().addItem(position.x, position.y, 1);
		}

		clock = new GuiClock();
		// The settings value is scaled by 1000, so a slider value of 120 becomes 120000.
		clock.setTime(parameters.settings.matchDuration * 1000f);
		// The clock bounces in from y -300 to 86.4, and the health displays below rise from -200
		// to their current y, both over 1000.
		tweenManager.addTween(new TweenPosition(clock, Interpolation.bounceOut, 1000,
				new Vector2(640, -300), new Vector2(640, 86.4f)));

		List<CharacterHealthDisplay> healthDisplays = context.getUi().getHealthDisplays();
		for (CharacterHealthDisplay characterHealthDisplay : healthDisplays) {
			tweenManager.addTween(new TweenPositionY(characterHealthDisplay,
					Interpolation.bounceOut, 1000, -200, characterHealthDisplay.position.y));
		}
		
		// Stats must exist before the listeners below fire, since onDeath and onKilledCharacter
		// look characters up with get.
		match.getStats().createForCharacters(context.getCharacterService().getCharacters());

		for (Character c : context.getCharacterService().getCharacters()) {
			c.addEventListener(new CharacterEventListener() {

				@Override
				public void onHit(Character character, int damage) {
				}

				@Override
				public void onHeal(Character character, int heal) {
				}

				@Override
				public void onDeath(Character character) {
					match.getStats().get(character).registerDeath();
				}
				
				@Override
				public void onKilledCharacter(Character ownerOfKill) {
					match.getStats().get(ownerOfKill).registerKill();
				}
			});
		}

		bloom = new Bloom(1280, 720, GameConfig.I().bloomDevisionFactor);
		bloom.load(content);
		bloom.setParametersFromPreset(BloomParameterPreset.light());

		filter = new ColorFilter(1280, 720);
		filter.load(content);
		filter.setParametersFromPreset(ColorFilterParameterPresets.blackAndWhite());
		// The scene starts black and white and eases to normal colours over the same interval as
		// the overlay fade.
		filter.interpolateToFilter(ColorFilterParameterPresets.normal(), transitionTimer.getInterval());

		refraction = new Refraction(1280, 720);
		refraction.load(content);

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		bloom.setResolution(width, height);
	}

	private void quit() {
		screenTransistor.changeScreen(new MainMenuScreen(screenTransistor));
	}

	@Override
	protected void updateWhenPopupIsActive(float dt) {
		super.updateWhenPopupIsActive(dt);

		// This screen only pushes PausePopupScreen, in update, so the cast matches the active
		// popup.
		if (((PausePopupScreen) getActivePopup()).isQuitRequested()) {
			quit = true;
		}
	}

	@Override
	protected void stateChanged() {
		super.stateChanged();

		// On transition out the overlay fades back to opaque; once the screen is done, quit moves
		// to the main menu.
		if (isTransitioningOut()) {
			tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear,
					transitionTimer.getInterval(), 0, 1));
		}
		if (isDone()) {
			quit();
		}
	}

	@Override
	protected void update(float dt) {

		// The unscaled delta still drives match.update, the filter and bloom, so only the
		// simulation and the clock slow down.
		float realDelta = dt;

		if (isRunning()) {

			CharacterService characterService = context.getCharacterService();
			PlatformingService platformingService = context.getPlatformingService();
			BulletService bulletService = context.getBulletService();
			ParticleService particleService = context.getParticleService();
			RefractiveParticleService refractiveParticleService = context
					.getRefractiveParticleService();
			ExplosionService explosionService = context.getExplosionService();
			PowerupService powerupService = context.getPowerupService();
			HitPointDisplayService hitPointDisplayService = context.getHitPointDisplayService();
			MapItemService mapItemService = context.getMapItemService();

			// slow motion while the match is winding down
			if (match.isGameOverWaitingToEnd()) {
				// A 16 ms frame becomes 3.2 ms, a fifth of real speed.
				dt *= 0.2f;
			}

			if (match.isPlaying() || match.isGameOverWaitingToEnd()) {
				platformingService.update(dt);
				characterService.update(dt);
				bulletService.update(dt);
				particleService.update(dt);
				refractiveParticleService.update(dt);
				explosionService.update(dt);
				powerupService.update(dt);
				hitPointDisplayService.update(dt);
				mapItemService.update(dt);

				context.getPhysics().update(dt);

				clock.update(dt);

				// The clock ends the match only while it is still playing. Because of the else-if,
				// quit is checked only when that branch does not fire. The quit path returns
				// early, which skips the camera, UI and post-processing updates for this frame.
				if (clock.isDone() && match.isPlaying()) {
					match.end();
				} else if (quit) {
					match.end();
					match.fastForwardToQuit();
					transitionOut();
					return;
				}
			}

			// During the countdown the countdown listener drives the camera instead.
			if (!match.isCountingDown()) {
				updateCameraLogic(characterService);
			}

			match.update(realDelta);

			// Unpurchased games go to BuyOrExitScreen. Otherwise GameOverScreen gets the stats and
			// the winner's name, or an empty name when there is no winner.
			if (match.isOver()) {
				if (!((DarkRoastExample) screenTransistor).getPurchaseInformationService()
						.hasPurchasedGame()) {
					screenTransistor.changeScreen(new BuyOrExitScreen(screenTransistor));
					return;
				} else {
					screenTransistor.changeScreen(new GameOverScreen(screenTransistor, parameters, match.getStats(), match.getWinner() == null ? "" : match.getWinner().getName()));
					return;
				}
				
			}

			for (IInputController c : InputInstance.I().getControllers()) {
				// Pause opens only on the frame Start goes down (down now, up last frame) and only
				// while the match is playing.
				if (match.isPlaying() && c.getState().buttons.Start && !c.getOldState().buttons.Start) {
					pushPopup(new PausePopupScreen());
				}
			}
		}

		// These refresh every frame, even when the screen is not running, so refraction and the UI
		// keep animating during transitions and popups.
		refraction.getParameters().setMagnitude(0.01f);
		refraction.update(dt);
		context.getUi().update(dt);

		filter.update(realDelta);
		bloom.update(realDelta);

		cam.update();
	}

	/**
	 * The box is seeded from the first character even if dead; only living characters widen it.
	 * Its centre becomes the camera target. Its diagonal, capped at half of map width plus height
	 * in pixels, sets the zoom: distance 0 gives 0.6, the cap gives 1, half the cap gives 0.8.
	 * While the match waits to end, the camera instead zooms to 0.2 on the winner.
	 */
	private void updateCameraLogic(CharacterService characterService) {

		if (characterService.getCharacters().size() > 0) {
			float minX = characterService.getCharacters().get(0).position.x;
			float minY = characterService.getCharacters().get(0).position.y;

			float maxX = characterService.getCharacters().get(0).position.x;
			float maxY = characterService.getCharacters().get(0).position.y;

			for (Character c : characterService.getCharacters()) {

				if (c.isAlive()) {
					if (c.position.x < minX)
						minX = c.position.x;
					if (c.position.x > maxX)
						maxX = c.position.x;
					if (c.position.y < minY)
						minY = c.position.y;
					if (c.position.y > maxY)
						maxY = c.position.y;
				}

			}

			final float centerX = minX + (maxX - minX) / 2;
			final float centerY = minY + (maxY - minY) / 2;

			final float minZoom = 1;
			final float maxZoom = 0.6f;

			PlatformingMap map = context.getPlatformingService().getMap();
			float maxDistance = (map.width * map.tilewidth + map.height * map.tileheight) / 2f;
			float actualDistance = Vector2.dst(minX, minY, maxX, maxY);

			if (actualDistance > maxDistance) {
				actualDistance = maxDistance;
			}

			if (match.isGameOverWaitingToEnd()) {

				if (match.getWinner() != null) {
					cam.zoomTo(0.2f);
					cam.move(match.getWinner().position.x, match.getWinner().position.y);
				}

				return;
			}

			float zoom = minZoom + ((maxZoom - minZoom) * (1 - (actualDistance / maxDistance)));
			zoom = MathUtils.clamp(zoom, maxZoom, minZoom);

			cam.move(centerX, centerY);
			cam.zoomTo(zoom);

		}
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {

		// With post-processing on, refractive particles go to their own layer and the world is
		// drawn into the filter. The filter output is drawn through refraction, and that result
		// through bloom.
		if (GameConfig.I().postprocessing) {
			refraction.beginRefractiveLayer();
			{
				context.getRefractiveParticleService().draw(spriteBatch, cam);
			}
			refraction.endRefractiveLayer();

			filter.begin();
		}

		drawMainTarget(spriteBatch);

		if (GameConfig.I().postprocessing) {
			filter.end();

			refraction.begin();
			{
				filter.draw();
			}
			refraction.end();

			bloom.begin();
			{
				refraction.draw();
			}
			bloom.end();
			bloom.draw();

		}

		// The overlay is drawn last, outside every post-processing pass, so the fade covers the
		// whole frame.
		spriteBatch.begin();
		{
			overlay.draw(spriteBatch);
		}
		spriteBatch.end();

	}

	/**
	 * Draw order sets layering: background, map items, hit points, characters, powerups, bullets,
	 * particles, foreground, then UI. Characters are drawn only while playing or waiting to end.
	 * The winner text goes 32 above the winner during the game-over wait.
	 */
	private void drawMainTarget(SpriteBatch spriteBatch) {

		CharacterService characterService = context.getCharacterService();
		PlatformingService platformingService = context.getPlatformingService();
		BulletService bulletService = context.getBulletService();
		ParticleService particleService = context.getParticleService();
		PowerupService powerupService = context.getPowerupService();
		HitPointDisplayService hitPointDisplayService = context.getHitPointDisplayService();
		MapItemService mapItemService = context.getMapItemService();

		if (GameConfig.I().renderMaps) {
			platformingService.drawBackground(spriteBatch, cam);
		}

		mapItemService.draw(spriteBatch, cam);
		hitPointDisplayService.draw(spriteBatch, cam);
		if (match.isPlaying() || match.isGameOverWaitingToEnd()) {
			characterService.draw(spriteBatch, cam);
		}
		powerupService.draw(spriteBatch, cam);
		bulletService.draw(spriteBatch, cam);
		particleService.draw(spriteBatch, cam);

		if (GameConfig.I().renderMaps) {
			platformingService.drawForeground(spriteBatch, cam);
		}

		drawUI(spriteBatch);

		spriteBatch.begin();
		{
			if (match.isGameOverWaitingToEnd()) {
				if (match.getWinner() != null) {
					winnerText.setPosition(match.getWinner().position.x,
							match.getWinner().position.y - 32);
					winnerText.draw(font, spriteBatch);
				}
			}
		}
		spriteBatch.end();
	}

	private void drawUI(SpriteBatch spriteBatch) {

		// The match UI is drawn only while the screen is running; the clock is drawn at scale 2
		// every frame.
		if (isRunning()) {
			match.drawUI(uiSpriteBatch);
		}

		uiSpriteBatch.begin();
		{
			clock.setScale(2);
			clock.draw(uiSpriteBatch, font);
		}
		uiSpriteBatch.end();

		context.getUi().draw(spriteBatch, cam, uiSpriteBatch);
	}

}
