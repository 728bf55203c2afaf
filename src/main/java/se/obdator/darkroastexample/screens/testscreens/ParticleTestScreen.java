/*
 * Particle smoke demo: a point circles the screen centre and leaves black smoke behind it, using
 * the particle service of a GameContext loaded with "testmap". The context is created in load and
 * disposed in onDispose.
 */
package se.obdator.darkroastexample.screens.testscreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.particles.ParticleService;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class ParticleTestScreen extends BaseScreen
{
	GameContext context;
	TimerTrig trig;
	Vector2 circlePosition = new Vector2();
	float circleRotation = 0;
	boolean oldSpace = false;
	
	public ParticleTestScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "Particle tests", 1280, 720);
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
		
		trig = new TimerTrig(1000.0f);
	}
	
	@Override
	protected void update(float dt)
	{
		ParticleService particleService = context.getParticleService();
		
		// The angle grows by 0.001 per unit of dt, so one full turn takes 2π / 0.001 ≈ 6283 units.
		// The point stays 256 away from (640, 360).
		circleRotation += 0.001f * dt;
		circlePosition.x = 640 + (float)Math.cos(circleRotation) * 256;
		circlePosition.y = 360 + (float)Math.sin(circleRotation) * 256;
		
		trig.isTrigged(dt);
		
		// One puff is spawned per update before particles are advanced, so the new puff also moves
		// this frame.
		particleService.spawnSmoke(circlePosition.x, circlePosition.y, Color.BLACK, 0.5f);
		particleService.update(dt);
		
		oldSpace = Gdx.input.isKeyPressed(Keys.SPACE);
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch)
	{		
		ParticleService particleService = context.getParticleService();
		particleService.draw(spriteBatch, cam);
	}
}
