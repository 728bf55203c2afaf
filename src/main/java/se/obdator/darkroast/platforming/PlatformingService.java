/*
 * Holds the level map named at construction and forwards update, drawing and disposal to it.
 * load() must run before the other methods, since the map and the body list stay null until then.
 * After loading, registerPhysicsBody turns every non-empty collision cell into a static physics
 * body.
 */
package se.obdator.darkroast.platforming;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.List;

import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.darkroast.platforming.maps.TmxMapLoader;
import se.obdator.darkroast.platforming.maps.collision.PhysicsTile;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.physics.Materials;
import se.obdator.skoggylib.physics.PhysicsBodyCreator;
import se.obdator.skoggylib.physics.PhysicsContext;

public class PlatformingService extends GameContextServiceImpl {
	private PlatformingMap map;
	private List<Body> physicsTileBodies;
	private ContentManager content;
	private String mapName;

	public PlatformingService(GameContext context, ContentManager content, String mapName) {
		super(context);
		this.content = content;
		this.mapName = mapName;
	}

	@Override
	public void dispose() {
		map.dispose();
	}

	public PlatformingMap getMap() {
		return map;
	}

	@Override
	public void load() {
		map = TmxMapLoader.load(mapName);
		map.load(content);
		// The body list is recreated empty on each load.
		physicsTileBodies = new ArrayList<Body>();
	}

	/**
	 * Creates a static rectangle body for every non-empty cell in the
	 * collision layers of the map.
	 */
	public void registerPhysicsBody(PhysicsContext context) {		
		// Each call adds bodies again, so calling it twice gives every solid cell a second body.
		for (MapLayer layer : getMap().layers) {
			if (layer.isCollision()) {
				for (int col = 0; col < layer.map.width; col++) {
					for (int row = 0; row < layer.map.height; row++) {
						int cell = layer.getCell(col, row);
						if(cell != 0) {
							// The rectangle starts at the cell's pixel corner and is one tile in
							// size, e.g. column 2, row 3 with 16 by 16 tiles gives (32, 48, 16,
							// 16).
							Body body = PhysicsBodyCreator.createStaticRectangle(context.getWorld(),
									new Rectangle(layer.map.tilewidth * col, layer.map.tileheight * row, layer.map.tilewidth, layer.map.tileheight),
									Materials.wood);
							// The PhysicsTile user data tags the body as map geometry, and the
							// list keeps a reference to each body created.
							body.setUserData(new PhysicsTile());
							physicsTileBodies.add(body);
						}
					}
				}
			}
		}
	}

	@Override
	public void update(float dt) {
		map.update(dt);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam) {
		// noop call drawForeground and drawBackground manually
	}
	
	public void drawForeground(SpriteBatch spriteBatch, Camera2D cam) {
		map.drawForeground(spriteBatch, cam);
	}
	
	public void drawBackground(SpriteBatch spriteBatch, Camera2D cam) {
		map.drawBackground(spriteBatch, cam);
	}
	
	@Override
	public void clear() {
	}

}
