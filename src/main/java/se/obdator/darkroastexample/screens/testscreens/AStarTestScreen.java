/*
 * Interactive pathfinding demo on the "testmap" collision layer: the left mouse button places a
 * start marker and the right one a target marker, and every frame the A* finder searches between
 * the cells under the two markers. load builds the map service, shape renderer and finder, and
 * must run before update or draw because both use them. When a path comes back, drawDebug overlays
 * its steps as dots joined by lines. A null result draws only the markers.
 */
package se.obdator.darkroastexample.screens.testscreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.pathfinding.AStarPathFinder;
import se.obdator.darkroast.pathfinding.NullMover;
import se.obdator.darkroast.pathfinding.Path;
import se.obdator.darkroast.pathfinding.Path.Step;
import se.obdator.darkroast.pathfinding.PathFindingTmxMapAdapter;
import se.obdator.darkroast.platforming.PlatformingService;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class AStarTestScreen extends BaseScreen
{
	AStarPathFinder pathFinder;
	PlatformingService platformingService;
	ShapeRenderer renderer;
	Vector2 start, target;
	NullMover mover = new NullMover();
	
	public AStarTestScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "A* Test", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}
	
	@Override
	protected void onDispose()
	{
		renderer.dispose();
		platformingService.dispose();
	}
	
	@Override
	public void load()
	{
		platformingService = new PlatformingService(new GameContext(content), content, "testmap");
		platformingService.load();
		
		renderer = new ShapeRenderer();
		
		start = new Vector2();
		target = new Vector2();
		
		pathFinder = new AStarPathFinder(new PathFindingTmxMapAdapter(platformingService.getMap()), 100, true);
	}
	
	@Override
	protected void update(float dt)
	{
		// Button 1 is the right mouse button and 0 the left, so holding both moves only the
		// target. Raw window coordinates from Gdx.input are stored unchanged.
		if(Gdx.input.isButtonPressed(1))
		{
			target.x = Gdx.input.getX();
			target.y = Gdx.input.getY();
		}
		else if(Gdx.input.isButtonPressed(0))
		{
			start.x = Gdx.input.getX();
			start.y = Gdx.input.getY();
		}
		
		cam.zoomTo(1);
		cam.move(1280 / 2, 720 / 2);
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch)
	{		
		renderer.setProjectionMatrix(cam.getTransform());
		
		renderer.begin(ShapeType.Filled);
		
		renderer.setColor(Color.GREEN);
		renderer.circle(start.x, start.y, 8);
		
		renderer.setColor(Color.YELLOW);
		renderer.circle(target.x, target.y, 8);
		
		renderer.end();
		
		MapLayer layer = platformingService.getMap().getFirstCollisionLayer();
		
		// The path is recomputed on each draw from the markers' column and row rather than cached,
		// so a moved marker shows its new path on the next frame.
		Path path = pathFinder.findPath(mover, layer.getCol(start.x), layer.getRow(start.y), layer.getCol(target.x), layer.getRow(target.y));
		if(path != null)
			drawDebug(path);
	}

	private void drawDebug(Path path)
	{
		int cellSize = platformingService.getMap().tilewidth;
		
		renderer.setColor(Color.MAGENTA);
		renderer.begin(ShapeType.Filled);
		// Each step is a cell index, and its centre is index * cellSize + cellSize / 2 with
		// integer halving. With cellSize 32, step x 3 lands at 96 + 16 = 112. tilewidth is used
		// for both axes.
		for(int i = 0; i < path.getLength(); i++)
		{
			Step s = path.getStep(i);
			renderer.circle(s.getX() * cellSize + cellSize / 2, s.getY() * cellSize + cellSize / 2, 4);
		}
		renderer.end();
		
		renderer.setColor(Color.CYAN);
		renderer.begin(ShapeType.Line);
		// Stops one short of the length so step i + 1 stays in range. A one-step path draws a dot
		// but no line.
		for(int i = 0; i < path.getLength() - 1; i++)
		{
			Step step = path.getStep(i);
			Step nextStep = path.getStep(i + 1);
			renderer.line(step.getX() * cellSize + cellSize / 2, step.getY() * cellSize + cellSize / 2, nextStep.getX() * cellSize + cellSize / 2, nextStep.getY() * cellSize + cellSize / 2);
		}
		renderer.end();
	}
}
