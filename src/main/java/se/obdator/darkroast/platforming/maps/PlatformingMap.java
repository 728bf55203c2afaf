/*
 * Holds a tile map whose public fields come from deserialization, and `load` turns it into two
 * prebuilt sprite caches. `load` first loads one texture per tileset and derives each tileset's
 * grid size. It then links every layer to this map and loads it. Finally it records tile layers
 * without a true "foreground" property into one cached batch, and those with it into a second
 * batch. `drawBackground` and `drawForeground` replay those batches under the camera projection,
 * and `dispose` frees them. Both drawing and disposing depend on the cache that only `load`
 * creates.
 */
package se.obdator.darkroast.platforming.maps;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.utilities.GLHelpers;

public class PlatformingMap implements Disposable {

	/**
	 * Drawn and cached in list order, so later layers end up on top of earlier ones within the
	 * same cache.
	 */
	public List<MapLayer> layers = new ArrayList<MapLayer>();

	public HashMap<String, String> properties = new HashMap<String, String>();

	/**
	 * Map size in tiles; every layer's data array is read as width times height cells.
	 */
	public int width;
	public int height;
	public int tilewidth;
	public int tileheight;
	/**
	 * Parallel to `textures`: a layer's `tileSetIndex` selects the same slot in both arrays.
	 */
	public TileSet[] tilesets;
	public Texture[] textures;

	/**
	 * Gson skips transient fields, so the cache is never read from the map file and exists only
	 * after `load`.
	 */
	transient SpriteCache cache;

	/**
	 * Ids returned by `endCache`, used by the draw methods to replay each batch.
	 */
	int backgroundCacheId;
	int foregroundCacheId;
	
	/**
	 * Shadows are drawn 16 pixels left and 16 pixels down (y positive) from their tile.
	 */
	private static Vector2 shadowOffset = new Vector2(-16, 16);

	@Override
	public void dispose() {
		cache.dispose();
	}

	public void load(ContentManager content) {
		textures = new Texture[tilesets.length];
		for (int i = 0; i < tilesets.length; i++) {
			textures[i] = content.loadTexture(tilesets[i].name);
			// Integer division by the map's tile size, not the tileset's own: a 256x96 texture
			// with 32-pixel tiles gives 8 columns and 3 rows.
			tilesets[i].tilecolumns = textures[i].getWidth() / this.tilewidth;
			tilesets[i].tilerows = textures[i].getHeight() / this.tileheight;
		}

		for (MapLayer l : layers) {
			l.map = this;
			l.load();
		}

		backgroundTexture = content.loadTexture("pixel");

		// One slot per cell per layer, enough even if every cell of every layer holds a tile.
		cache = new SpriteCache(width * height * layers.size(), true);

		// Each begin/end pair must close before the next opens; the id from `endCache` is what the
		// draw calls need.
		cache.beginCache();
		drawBackgroundToCache(cache);
		backgroundCacheId = cache.endCache();

		cache.beginCache();
		drawForegroundToCache(cache);
		foregroundCacheId = cache.endCache();
	}

	public float getPixelWidth() {
		return width * tilewidth;
	}

	public float getPixelHeight() {
		return height * tileheight;
	}

	public Rectangle getBoundaryRectangle() {
		return new Rectangle(0, 0, width * tilewidth, height * tileheight);
	}

	/**
	 * Returns null when no layer reports collision, so callers must handle a map without one.
	 */
	public MapLayer getFirstCollisionLayer() {
		for (MapLayer layer : layers)
			if (layer.isCollision())
				return layer;

		return null;
	}

	public MapLayer getLayer(String name) {
		for (MapLayer layer : layers)
			if (layer.name.equals(name))
				return layer;

		return null;
	}

	public void update(float dt) {
		for (MapLayer layer : layers)
			layer.update(dt);
	}

	private Texture backgroundTexture;

	public void drawBackground(SpriteBatch spriteBatch, Camera2D cam) {
		// The cached vertices are in map pixels, so the camera's combined matrix places them on
		// screen every frame.
		cache.setProjectionMatrix(cam.combined);

		GLHelpers.enableAlphaBlending();
		cache.begin();
		
		cache.draw(backgroundCacheId);
		cache.end();
	}

	public void drawForeground(SpriteBatch spriteBatch, Camera2D cam) {
		cache.setProjectionMatrix(cam.combined);

		GLHelpers.enableAlphaBlending();
		cache.begin();

		cache.draw(foregroundCacheId);
		cache.end();
	}

	private void drawBackgroundToCache(SpriteCache cache) {
		GLHelpers.enableAlphaBlending();

		for (MapLayer layer : this.layers) {
			// A layer with no "foreground" property goes here, so every tile layer lands in
			// exactly one of the two caches.
			if (layer.isTileLayer() && !layer.getPropertyAsBool("foreground")) {
				cache.setColor(layer.color);

				TileSet tileSet = tilesets[layer.tileSetIndex];
				Texture texture = textures[layer.tileSetIndex];

				for (int i = 0; i < width; i++) {
					for (int j = 0; j < height; j++) {
						// Cells are stored row by row with x varying fastest, and 0 means empty;
						// other values are the tile index plus one. With width 10, cell (3,2)
						// reads data[23]; a value of 13 gives tile 12.
						int cell = layer.data[i + width * j] - 1;
						if (cell != -1) {
							// Tile 12 in an 8-column tileset gives col 4, row 1, so the source
							// rectangle starts at (128, 32) for 32-pixel tiles.
							int col = cell % tileSet.tilecolumns;
							int row = cell / tileSet.tilecolumns;
							// The final `true` flips each tile's source region vertically.
							cache.add(texture, i * tilewidth, j * tileheight, tilewidth, tileheight, col * tilewidth, row * tileheight, tilewidth, tileheight, false, true);
						}
					}
				}
			}
		}
	}

	private void drawForegroundToCache(SpriteCache cache) {
		GLHelpers.enableAlphaBlending();

		for (MapLayer layer : this.layers) {
			if (layer.isTileLayer() && layer.getPropertyAsBool("foreground")) {
				cache.setColor(layer.color);

				TileSet tileSet = tilesets[layer.tileSetIndex];
				Texture texture = textures[layer.tileSetIndex];

				for (int i = 0; i < width; i++) {
					for (int j = 0; j < height; j++) {
						int cell = layer.data[i + width * j] - 1;
						if (cell != -1) {
							int col = cell % tileSet.tilecolumns;
							int row = cell / tileSet.tilecolumns;
							cache.add(texture, i * tilewidth, j * tileheight, tilewidth, tileheight, col * tilewidth, row * tileheight, tilewidth, tileheight, false, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws one layer tile by tile through a SpriteBatch, using the same indexing and flipping as
	 * the cached path.
	 */
	private void renderLayer(SpriteBatch spriteBatch, MapLayer layer, Texture texture, TileSet tileSet) {
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				int cell = layer.data[i + width * j] - 1;
				if (cell != -1) {
					int col = cell % tileSet.tilecolumns;
					int row = cell / tileSet.tilecolumns;
					spriteBatch.draw(texture, i * tilewidth, j * tileheight, tilewidth, tileheight, col * tilewidth, row * tileheight, tilewidth, tileheight, false, true);
				}
			}
		}
	}

	private void renderLayerShadow(SpriteBatch spriteBatch, MapLayer layer, Texture texture, TileSet tileSet) {
		// Tints every tile to 40% opaque black before drawing it at `shadowOffset`.
		spriteBatch.setColor(0, 0, 0, 0.4f);
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				int cell = layer.data[i + width * j] - 1;
				if (cell != -1) {
					int col = cell % tileSet.tilecolumns;
					int row = cell / tileSet.tilecolumns;
					spriteBatch.draw(texture, i * tilewidth + shadowOffset.x, j * tileheight + shadowOffset.y, tilewidth, tileheight, col * tilewidth, row * tileheight, tilewidth, tileheight, false, true);
				}
			}
		}
	}
}
