/*
 * Animated menu backdrop that renders a randomly chosen platforming map through a slowly circling
 * camera, optionally through a post-processing shader chain, with a black overlay on top.
 * createAndLoad builds and loads the GameContext and hands it to load, after which dispose also
 * releases that context. Callers fade the backdrop in with setAlpha and must call update and draw
 * every frame.
 */
package se.obdator.darkroastexample.screens.scrollingmaps;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Disposable;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.Maps;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.graphics.shaders.stock.ColorFilterParameterPresets;
import se.obdator.skoggylib.graphics.shaders.stock.ShaderCollection;
import se.obdator.skoggylib.gui.FilledRectangle;

public class ScrollingMapBackground implements Disposable {

	private GameContext context;
	Camera2D cam;
	FilledRectangle overlay;
	SpriteBatch spriteBatch;
	ShaderCollection shaderCollection;
	/**
	 * Radius of the circle the camera centre travels around the point 640, 360.
	 */
	float radius = 200;
	/**
	 * Accumulated time; the orbit angle in radians is total times 0.001.
	 */
	float total = 0;
	
	@Override
	public void dispose() {
		spriteBatch.dispose();
		shaderCollection.dispose();
		context.dispose();
	}
	
	public void load(GameContext context) {
		this.context = context;
		spriteBatch = new SpriteBatch();
		
		cam = new Camera2D(1280, 720);
		cam.setZoom(0.5f);
		cam.setPosition(640,360);
		cam.update();
		overlay = new FilledRectangle(context.getContent().loadTexture("pixel"), 2000, 1000);
		overlay.setPosition(640,360);
		overlay.setColor(0f,0f,0f,1);
		shaderCollection = new ShaderCollection(1280, 720, GameConfig.I().bloomDevisionFactor);
		shaderCollection.load(context.getContent());
		// With total at zero this places the camera at 840, 360, the orbit's starting point.
		this.cam.setPosition(640+ (float)(Math.cos(total*0.001f))*radius, 360+ (float)(Math.sin(total*0.001f))*radius);

	}

	public void setAlpha(float alpha) {
		// Maps 0 to a fully opaque overlay and 1 to half opacity, so the map never shows at full
		// brightness; alpha 0.5 gives 0.75.
		overlay.color.a = Interpolation.linear.apply(1f, 0.5f, alpha);
	}

	public void update(float dt) {
		// Each unit of dt adds 0.0001 radians to the angle, so one full orbit needs dt to add up
		// to roughly 62832.
		total+=0.1f*dt;
		shaderCollection.update(dt);
		// The black-and-white preset is set again every frame, after the collection's own update.
		shaderCollection.getFilter().setParametersFromPreset(ColorFilterParameterPresets.blackAndWhite());
		cam.move(640 + (float) (Math.cos(total * 0.001f)) * radius, 360 + (float) (Math.sin(total * 0.001f)) * radius);
		cam.update();
	}

	public void draw() {
		// Begin and end are matched on the same flag, so the map is drawn with or without the
		// shader chain.
		if(GameConfig.I().postprocessing) {
			shaderCollection.begin();
		}
			spriteBatch.setColor(1, 1, 1, 1);
			context.getPlatformingService().drawBackground(spriteBatch, cam);
			context.getPlatformingService().drawForeground(spriteBatch, cam);
		if(GameConfig.I().postprocessing) {
			shaderCollection.end();
		}

		// The overlay is drawn after the shader pass has ended, so it is not filtered and darkens
		// the finished image.
		spriteBatch.setProjectionMatrix(cam.combined);
		spriteBatch.begin();
			overlay.draw(spriteBatch);
		spriteBatch.end();
	}

	/**
	 * The context created here is owned by the returned background and is disposed with it.
	 */
	public static ScrollingMapBackground createAndLoad(ContentManager content) {
		GameContext context = new GameContext(content, Maps.getRandom());
		context.load();
		ScrollingMapBackground mapBg = new ScrollingMapBackground();
		mapBg.load(context);
		return mapBg;
	}

}
