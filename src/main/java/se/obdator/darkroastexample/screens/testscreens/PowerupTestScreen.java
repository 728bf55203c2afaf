/*
 * Turret demo: a player built with two SMGs orbits the screen centre, while a DeployedTurret fixed
 * at 640,360 and owned by that player updates against the context. Only the turret, bullets and
 * particles are updated, and only bullets and the turret are drawn.
 */
package se.obdator.darkroastexample.screens.testscreens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.powerups.DeployedTurret;
import se.obdator.darkroast.platforming.characters.weapons.SMG;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class PowerupTestScreen extends BaseScreen
{
	GameContext context;
	Character player;
	DeployedTurret turret;
	
	float total = 0;
	
	public PowerupTestScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "Powerup test", 1280, 720);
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
		context = new GameContext(content, "testmap");
		context.load();
		
		player = context.getCharacterFactory().createPlayer("player", 0, new SMG(), new SMG(), 0, 1);
		context.getCharacterService().addCharacter(player);
		
		turret = new DeployedTurret(640, 360);
		turret.load(content, player);
	}
	
	@Override
	protected void update(float dt)
	{
		total += dt;
		// The turret updates before the player is moved, so it sees the previous frame's position.
		turret.update(dt, context, player, player.getInput());
		context.getBulletService().update(dt);
		context.getParticleService().update(dt);
		
		// total * 0.001 is the orbit angle on a radius of 512 around (640, 360). For example,
		// total 0 places the player at (1152, 360).
		player.position.x = 640 + (float)Math.cos(total * 0.001f) * 512;
		player.position.y = 360 + (float)Math.sin(total * 0.001f) * 512;
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch)
	{
		context.getBulletService().draw(spriteBatch, cam);
		
		spriteBatch.begin();
		turret.draw(spriteBatch, player);
		spriteBatch.end();
	}
}
