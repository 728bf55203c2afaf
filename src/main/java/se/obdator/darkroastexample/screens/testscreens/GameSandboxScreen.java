/*
 * Full-match sandbox on the "tower" map. load builds a GameContext, adds one player per connected
 * input controller, sets up physics and places map items from the map's object layers. Each update
 * steps the game services and then physics, and centres a zoom-1 camera on the map. draw clears to
 * black and layers the services from background to foreground. The screen owns the context and
 * releases it in onDispose.
 */
package se.obdator.darkroastexample.screens.testscreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.ballistics.ExplosionService;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.darkroast.particles.ParticleService;
import se.obdator.darkroast.platforming.PlatformingService;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterService;
import se.obdator.darkroast.platforming.characters.hitpoints.HitPointDisplayService;
import se.obdator.darkroast.platforming.characters.powerups.PowerupService;
import se.obdator.darkroast.platforming.characters.weapons.HomingLazerShotgun;
import se.obdator.darkroast.platforming.characters.weapons.SMG;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.darkroast.platforming.maps.MapObject;
import se.obdator.darkroast.platforming.maps.items.MapItemService;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class GameSandboxScreen extends BaseScreen
{
	GameContext context;
	public GameSandboxScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "Sandbox", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}
	
	@Override
	protected void onDispose()
	{
		context.dispose();
	}
	
	@Override
	public void load()
	{		
		context = new GameContext(content, "tower");
		context.load();

		// Players are added after onMatchStarting and before initPhysics, so the characters
		// already exist when physics is set up.
		context.onMatchStarting();
		
		for(IInputController i : InputInstance.I().getControllers())
			context.getCharacterService().addCharacter(context.getCharacterFactory().createPlayer("player", i.getPlayerIndex(), new HomingLazerShotgun(), new SMG(), 0, 1));
		
		context.initPhysics();
				
		for(MapLayer layer : context.getPlatformingService().getMap().layers)
		{
			// Only object layers with a non-null object list are scanned. Objects whose type is
			// null are skipped before the string comparison.
			if(layer.type.equals("objectlayer") && layer.objects != null)
			{
				for(MapObject obj : layer.objects)
				{
					if(obj.type == null)
						continue;
					
					if(obj.type.equals("mapitem"))
					{
						Vector2 position = obj.getRandomPositionInside();
						
						// Each "mapitem" object spawns one item at a random point inside it. Its
						// "type" property must hold an integer string, or Integer.parseInt throws
						// and load fails; a missing property passes null and raises
						// NumberFormatException.
						context.getMapItemService().addItem(
								position.x, 
								position.y, 
								Integer.parseInt(obj.properties.get("type")));
					}
				}
			}
		}
	}
	
	@Override
	protected void update(float dt)
	{
		// Every controller holding LB multiplies dt by 0.3, so the slowdown compounds: two holding
		// it leave 0.09 of the frame time. All the updates below see the reduced value.
		for(IInputController i : InputInstance.I().getControllers())
		{
			if(i.getState().buttons.LB)
				dt *= 0.3f;
		}
		
		// Enter sends the first character, if a controller added one, to a random cell that has no
		// collision.
		if(Gdx.input.isKeyPressed(Keys.ENTER) && !context.getCharacterService().getCharacters().isEmpty())
		{
			Vector2 pos = context.getPlatformingService().getMap().getFirstCollisionLayer().getRandomPositionInNonCollidableCell();
			context.getCharacterService().getCharacters().get(0).setPosition(pos.x, pos.y);
		}
		
		Gdx.input.isKeyPressed(Keys.SPACE);
		
		CharacterService characterService = context.getCharacterService();
    	PlatformingService platformingService = context.getPlatformingService();
    	BulletService bulletService = context.getBulletService();
    	ParticleService particleService = context.getParticleService();
    	ExplosionService explosionService = context.getExplosionService();
    	PowerupService powerupService = context.getPowerupService();
    	HitPointDisplayService hitPointDisplayService = context.getHitPointDisplayService();
    	MapItemService mapItemService = context.getMapItemService();

  		// Services advance in a fixed order with physics last, so physics steps only after every
  		// service has updated for the frame.
  		platformingService.update(dt);
  		characterService.update(dt);
  		bulletService.update(dt);
  		platformingService.getMap().getFirstCollisionLayer();
  		bulletService.getBullets();
  		particleService.update(dt);
  		explosionService.update(dt);		
		hitPointDisplayService.update(dt);
		mapItemService.update(dt);
		
  		context.getPhysics().update(dt);
  		
		// The first character, or null when no controllers are connected.
		Character character = characterService.getCharacters().isEmpty() ? null : characterService.getCharacters().get(0);
		// The camera is re-centred on the map's pixel centre each frame rather than following a
		// character.
		cam.move(context.getPlatformingService().getMap().getPixelWidth() / 2.0f, context.getPlatformingService().getMap().getPixelHeight() / 2.0f);

		cam.zoomTo(1);
		
		cam.update();
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch)
	{			
		// Call order sets layering: later draws paint over earlier ones, so characters sit above
		// bullets and particles, and the map foreground, drawn last, covers them all.
		GL20 gl = Gdx.gl;
	    gl.glClearColor(0, 0, 0, 1);  
	    gl.glClear(GL20.GL_COLOR_BUFFER_BIT); 
	    
	    CharacterService characterService = context.getCharacterService();
    	PlatformingService platformingService = context.getPlatformingService();
    	BulletService bulletService = context.getBulletService();
    	ParticleService particleService = context.getParticleService();
    	PowerupService powerupService = context.getPowerupService();
    	HitPointDisplayService hitPointDisplayService = context.getHitPointDisplayService();
    	MapItemService mapItemService = context.getMapItemService();
    	
    	platformingService.drawBackground(spriteBatch, cam);
    	
    	mapItemService.draw(spriteBatch, cam);
    	hitPointDisplayService.draw(spriteBatch, cam);
	    powerupService.draw(spriteBatch, cam);
	    
	    particleService.draw(spriteBatch, cam);
    	bulletService.draw(spriteBatch, cam);
    	
    	characterService.draw(spriteBatch, cam);
    	
    	platformingService.drawForeground(spriteBatch, cam);
	}
}
