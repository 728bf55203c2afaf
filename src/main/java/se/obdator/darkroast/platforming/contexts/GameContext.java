/*
 * Owns the game services for one match and fixes their lifecycle. load builds the physics world
 * and every service, each constructed with this context so services can reach one another through
 * the getters. After that, onMatchStarting loads the hit-point display and UI, and initPhysics
 * registers bodies into the shared physics context. clear resets per-match state, while dispose
 * releases everything.
 */
package se.obdator.darkroast.platforming.contexts;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.ballistics.ExplosionService;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.darkroast.particles.ParticleService;
import se.obdator.darkroast.particles.RefractiveParticleService;
import se.obdator.darkroast.platforming.PlatformingService;
import se.obdator.darkroast.platforming.characters.CharacterFactory;
import se.obdator.darkroast.platforming.characters.CharacterService;
import se.obdator.darkroast.platforming.characters.hitpoints.HitPointDisplayService;
import se.obdator.darkroast.platforming.characters.powerups.PowerupService;
import se.obdator.darkroast.platforming.maps.items.MapItemService;
import se.obdator.darkroast.ui.GameMatchUI;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.physics.PhysicsContext;

public class GameContext implements Disposable {

	protected BulletService bulletService;
	protected CharacterService characterService;
	protected ContentManager content;
	protected ParticleService particleService;
	protected RefractiveParticleService refractiveParticleService;
	protected PlatformingService platformingService;
	protected ExplosionService explosionService;
	protected CharacterFactory characterFactory;
	protected PowerupService powerupService;
	protected HitPointDisplayService hitPointDisplayService;
	protected MapItemService mapItemService;
	/**
	 * Physics world shared by the map, bullets, characters, explosions and map items once
	 * initPhysics runs.
	 */
	protected PhysicsContext psxContext;
	protected GameMatchUI ui;

	/**
	 * Passed to PlatformingService in load; stays null when the one-argument constructor is used.
	 */
	private String mapName;
		
	public GameContext(ContentManager content) {
		this.content = content;
	}
	
	public GameContext(ContentManager content, String mapName) {
		this.content = content;
		this.mapName = mapName;
	}
	
	/**
	 * Calls dispose on every field without null checks, so it needs load to have run first. The
	 * physics context is released last, after all the services.
	 */
	@Override
	public void dispose() {
		characterService.dispose();
		platformingService.dispose();
		bulletService.dispose();
		particleService.dispose();
		refractiveParticleService.dispose();
		explosionService.dispose();
		characterFactory.dispose();
		powerupService.dispose();
		hitPointDisplayService.dispose();
		mapItemService.dispose();
		ui.dispose();
		psxContext.dispose();
	}

	/**
	 * Must run before any getter is used, since every service field is null until then.
	 */
	public void load() {		
		// Gravity comes from GameConfig, read as x and y components.
		psxContext = new PhysicsContext(new Vector2(GameConfig.I().gravityX, GameConfig.I().gravityY));
		
		platformingService = new PlatformingService(this, content, mapName);
		characterService = new CharacterService(this);

		Texture particleTex = content.loadTexture("particles");
		// The particle and refraction sheets take their size from the loaded texture, while the
		// bullet sheet below is given fixed dimensions.
		particleService = new ParticleService(this, particleTex, new SpriteSheetData(particleTex.getWidth(), particleTex.getHeight(), 8));
		
		Texture refractionTex = content.loadTexture("refraction");
		refractiveParticleService = new RefractiveParticleService(this, refractionTex, new SpriteSheetData(refractionTex.getWidth(), refractionTex.getHeight(), 128));
		
		bulletService = new BulletService(this, 512, content.loadTexture("bullets"), new SpriteSheetData(128, 128, 16));
		explosionService = new ExplosionService(this);
		characterFactory = new CharacterFactory(this);
		powerupService = new PowerupService(this);
		hitPointDisplayService = new HitPointDisplayService(this);
		mapItemService = new MapItemService(this);
		ui = new GameMatchUI(this);

		// Every service is constructed before any load runs, so during loading each getter on this
		// context already returns a built service.
		platformingService.load();
		characterService.load();
		bulletService.load();
		particleService.load();
		refractiveParticleService.load();
		explosionService.load();
		characterFactory.load();
		powerupService.load();
		// hitPointDisplayService and ui are built above but not loaded here; onMatchStarting loads
		// them.
		mapItemService.load();
	}

	public void onMatchStarting() {
		hitPointDisplayService.load();
		ui.load();
	}

	/**
	 * Needs load first, because it reads psxContext and the services it creates.
	 */
	public void initPhysics() {
		getPlatformingService().registerPhysicsBody(psxContext);
		getBulletService().createPhysicsBodies(psxContext);
		getCharacterService().registerPhysicsBodies(psxContext);

		getExplosionService().registerPhysics(psxContext);
		getMapItemService().registerPhysics(psxContext);
	}

	/**
	 * Unlike dispose, this leaves the hit-point display and the physics context untouched.
	 */
	public void clear() {
		characterService.clear();
		platformingService.clear();
		bulletService.clear();
		particleService.clear();
		explosionService.clear();
		characterFactory.clear();
		powerupService.clear();
		mapItemService.clear();
		ui.clear();
		refractiveParticleService.clear();
	}

	public BulletService getBulletService() {
		return bulletService;
	}
	
	public CharacterService getCharacterService() {
		return characterService;
	}
	
	public ContentManager getContent() {
		return content;
	}
	
	public ParticleService getParticleService() {
		return particleService;
	}
	
	public RefractiveParticleService getRefractiveParticleService() {
		return refractiveParticleService;
	}
	
	public PlatformingService getPlatformingService() {
		return platformingService;
	}
	
	public ExplosionService getExplosionService() {
		return explosionService;
	}
	
	public CharacterFactory getCharacterFactory() {
		return characterFactory;
	}
	
	public PowerupService getPowerupService() {
		return powerupService;
	}
	
	public HitPointDisplayService getHitPointDisplayService() {
		return hitPointDisplayService;
	}
	
	public MapItemService getMapItemService() {
		return mapItemService;
	}
	
	/**
	 * Null until load has run.
	 */
	public PhysicsContext getPhysics() {
		return psxContext;
	}
	
	public GameMatchUI getUi() {
		return ui;
	}
}
