/*
 * Represents one map layer: a row-major grid of tile values where 0 means empty, plus objects and
 * string properties. Grid queries convert world coordinates to cells with getCol and getRow and
 * read cells through getCell, which treats any cell outside the grid as empty. Collision, ray
 * casting, nearest-face tests and random spawn positions are built on those queries. validateTiles
 * rewrites tile values from their neighbours, and drawShadow renders tile layers offset and
 * tinted.
 */
package se.obdator.darkroast.platforming.maps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

import se.obdator.darkroast.collision.Ray;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.utilities.Rand;

public class MapLayer {
	public String name;
	public int width;
	public int height;
	/**
	 * Cell (col, row) is stored at width*row+col.
	 */
	public int[] data;
	public MapObject[] objects;
	public String type;
	public HashMap<String, String> properties;
	public PlatformingMap map;
	public Color color;
	public float opacity;

	public int tileSetIndex;

	/**
	 * Defaults to 1 and is replaced in load only when a "parallax" property exists.
	 */
	private float parallax;
			
	public MapLayer() {
		this(0);
	}

	public MapLayer(int tileSetIndex) {
		this.tileSetIndex = tileSetIndex;
		properties = new HashMap<String, String>();
		color = new Color(1, 1, 1, 1);
		parallax = 1.0f;
		opacity = 1f;
	}

	/**
	 * Scales the color's red, green and blue by opacity, leaving alpha alone; opacity 0.5 turns
	 * white into grey 0.5. A second call scales again.
	 */
	public void load() {
		color.r = color.r * opacity;
		color.g = color.g * opacity;
		color.b = color.b * opacity;

		if(isParallax()) {
			// Float.parseFloat throws NumberFormatException when the property is not a number.
			parallax = Float.parseFloat(properties.get("parallax"));
		}
	}
	
	public boolean isTileLayer() {
		return type.equals("tilelayer");
	}
	
	public boolean isParallax() {
		return properties.containsKey("parallax");
	}
	
	public float getParallax() {
		return parallax;
	}
	
	/**
	 * Samples cells over the map's width and height until one is empty, so it only returns if such
	 * a cell exists. The result is the cell centre, e.g. col 3 with tilewidth 32 gives x = 96 + 16
	 * = 112.
	 */
	public Vector2 getRandomPositionInNonCollidableCell() {
		int col = (int) (Rand.rand() * map.width);
		int row = (int) (Rand.rand() * map.height);
		while(getCell(col, row) != 0) {
			col = (int) (Rand.rand() * map.width);
			row = (int) (Rand.rand() * map.height);
		}
		return new Vector2((col * map.tilewidth) + (map.tilewidth / 2f), (row * map.tileheight) + (map.tileheight / 2f));
	}
	
	/**
	 * Casts a ray from position toward target; the target is visible when it is closer than the
	 * first filled cell the ray reaches.
	 */
	public boolean isInLineOfSight(Vector2 position, Vector2 target) {
		float angle = (float) Math.atan2(target.y - position.y, target.x - position.x);

		float distance = position.dst(target);
		
		Ray ray = new Ray(position.x, position.y, angle);
		Vector2 rayCollisionPosition = getPositionFromRayCollision(ray);
		float rayDistance = position.dst(rayCollisionPosition);
		
		return distance < rayDistance;
	}
	
	/**
	 * Steps along the ray one tile width in x and one tile height in y per pass, for at most width
	 * + height + 1 steps. On reaching a filled cell it returns that cell's centre; otherwise it
	 * returns the last stepped position.
	 */
	public Vector2 getPositionFromRayCollision(Ray ray) {
		Vector2 position = new Vector2(ray.x, ray.y);
		for(int i=0; i<=width + height; i++) {
			int col = getCol(position.x);
			int row = getRow(position.y);
			if(getCell(col, row) == 0) {
				position.x += ((float) Math.cos(ray.angle) * map.tilewidth);
				position.y += ((float) Math.sin(ray.angle) * map.tileheight);
			} else {
				float cellX = (col * map.tilewidth);
				float cellY = (row * map.tileheight);
				
				Vector2 cross = new Vector2(
						position.x - cellX, 
						position.y - cellY);

				position.x = cellX + (map.tilewidth / 2f);
				position.y = cellY + (map.tileheight / 2f);
				break;
			}
		}
		return position;
	}
	
	/**
	 * Same sampling as above, but the cell at row + 1 must also be filled; cells outside the grid
	 * count as empty there too.
	 */
	public Vector2 getRandomPositionInNonCollidableCellThatHasGround() {
		int col = (int) (Rand.rand() * map.width);
		int row = (int) (Rand.rand() * map.height);
		while(
				getCell(col, row) != 0 ||
				getCell(col, row + 1) == 0
			) {
			col = (int) (Rand.rand() * map.width);
			row = (int) (Rand.rand() * map.height);
		}
		return new Vector2((col * map.tilewidth) + (map.tilewidth / 2f), (row * map.tileheight) + (map.tileheight / 2f));
	}
	
	public int getCol(float x) {
		// Math.floor keeps negative coordinates negative, e.g. x = -1 gives -1 rather than 0, and
		// getCell treats that as empty.
		return (int)(Math.floor(x/map.tilewidth));
	}
	
	public int getRow(float y) {
		return (int)(Math.floor(y/map.tileheight));
	}
	
	public int getCell(int col, int row) {
		return col<0 || row<0 || col>width-1 || row>height-1 ? 0 : data[width*row+col];
	}
	
	/**
	 * Samples only the four corner points, in the order (x, y), (x+w, y), (x+w, y+h), (x, y+h).
	 * Each later test runs only while the earlier corners are empty, and the result is false only
	 * when all four are empty.
	 */
	public boolean collides(Rectangle rectangle) {
		boolean colliding = true;
		int col = getCol(rectangle.getX());
		int row = getRow(rectangle.getY());
		if(getCell(col, row) == 0) {
			col = getCol(rectangle.getX() + rectangle.getWidth());
			row = getRow(rectangle.getY());
			if(getCell(col, row) == 0) {
				col = getCol(rectangle.getX() + rectangle.getWidth());
				row = getRow(rectangle.getY() + rectangle.getHeight());
				if(getCell(col, row) == 0) {
					col = getCol(rectangle.getX());
					row = getRow(rectangle.getY() + rectangle.getHeight());
					if(getCell(col, row) == 0) {
						colliding = false;
					}
				}
			}
		}
		return colliding;
	}
	
	public Rectangle getCellRectangle(int col, int row) {
		return new Rectangle(col * map.tilewidth, row * map.tileheight, map.tilewidth, map.tileheight);
	}

	public boolean isLeftOfCenter(int col, int row, float x) {
		float centerX = (col * map.tilewidth) + (map.tilewidth / 2f);
		return x < centerX;
	}
	
	public boolean isAboveCenter(int col, int row, float y) {
		float centerY = (row * map.tileheight) + (map.tileheight / 2f);
		return y < centerY;
	}
	
	/**
	 * Decides by the quadrant of (x, y) around the cell centre. When the horizontal distance to
	 * the centre is smaller, top or bottom is chosen; otherwise, ties included, lean picks
	 * top/bottom for vertical or left/right for horizontal. With 32-pixel tiles and centre (16,
	 * 16), point (10, 2) gives top, and point (2, 10) gives left when horizontal, top when
	 * vertical.
	 */
	public TileFace getNearestFace(int col, int row, float x, float y, Lean lean) {		
		TileFace face;
		if(getCell(col, row) == 0) {
			face = TileFace.none;
		} else {			
			float centerX = (col * map.tilewidth) + (map.tilewidth / 2f);
			float centerY = (row * map.tileheight) + (map.tileheight / 2f);
	
			float absDiffX = Math.abs(centerX - x);
			float absDiffY = Math.abs(centerY - y);
	
			if(x < centerX &&
				y < centerY) {
				if(absDiffX < absDiffY) {
					face = TileFace.top;
				} else {
					if(lean == Lean.vertical) {
						face = TileFace.top;
					} else {
						face = TileFace.left;
					}
				}
			} else if(x < centerX &&
						y >= centerY) {
				
				if(absDiffX < absDiffY) {
					face = TileFace.bottom;
				} else {
					if(lean == Lean.vertical) {
						face = TileFace.bottom;
					} else {
						face = TileFace.left;
					}
				}
			} else if(x >= centerX &&
					y < centerY) {
				
				if(absDiffX < absDiffY) {
					face = TileFace.top;
				} else {
					if(lean == Lean.vertical) {
						face = TileFace.top;
					} else {
						face = TileFace.right;
					}
				}
			} else {
				if(absDiffX < absDiffY) {
					face = TileFace.bottom;
				} else {
					if(lean == Lean.vertical) {
						face = TileFace.bottom;
					} else {
						face = TileFace.right;
					}
				}
			}
		}
		return face;
	}

	/**
	 * Returns zero for an empty cell; otherwise each part is the tile size minus the offset from
	 * the cell centre, e.g. tilewidth 32 and x = 20 in column 0 give 32 - 4 = 28.
	 */
	public Vector2 getMTD(float x, float y) {
		Vector2 vector;
		int col = getCol(x);
		int row = getRow(y);
		if(getCell(col, row) == 0) {
			vector = new Vector2();
		} else {
			float centerX = (col * map.tilewidth) + (map.tilewidth / 2f);
			float centerY = (row * map.tileheight) + (map.tileheight / 2f);
			vector = new Vector2(map.tilewidth - (x - centerX), map.tileheight - (y - centerY));
		}
		return vector;
	}
	
	/**
	 * Percentage of filled cells from 0 to 100; a grid with zero cells gives 0/0, which is NaN.
	 */
	public float getFillRate() {
		int count = 0;
		int maxCount = width * height;
		for(int col=0; col<width; col++) {
			for(int row=0; row<height; row++) {
				if(getCell(col, row) != 0) {
					++count;
				}
			}
		}
		return ((float)count / (float)maxCount) * 100;
	}
	
	/**
	 * Returns the first object with that name, or null when none matches.
	 */
	public MapObject getObject(String name) {
		for(MapObject object : objects) {
			if(object.name.equals(name)) {
				return object;
			}
		}
		return null;
	}
	
	public MapObject[] getObjects() {
		return objects;
	}
	
	/**
	 * A missing key yields "", so the boolean helpers below see false; only the exact lowercase
	 * "true" counts as true.
	 */
	public String getProperty(String name) {
		String value = "";
		if(properties.containsKey(name)) {
			value = properties.get(name);
		}
		return value;
	}

	public boolean getPropertyAsBool(String name) {
		return getProperty(name).equals("true");
	}
	
	public boolean isCollision() {
		return getProperty("collision").equals("true");
	}
	
	public void update(float dt) {
		
	}
	
     public void draw(SpriteBatch spriteBatch, Camera2D cam, Texture[] layerImages, TileSet[] tileSets) {
     }
    
     /**
      * Draws only tile layers. The batch color stays at the shadow tint after return.
      */
     public void drawShadow(SpriteBatch spriteBatch, Camera2D cam, Texture[] layerImages, TileSet[] tileSets) {
      	if(type.equals("tilelayer")) {
      		Color shadowColor = new Color(0, 0, 0, 0.4f);
      		Vector2 shadowOffset = new Vector2(-16, 16);

			TileSet tileSet = tileSets[tileSetIndex];  

			spriteBatch.setColor(shadowColor);
			
 			for(int x=0; x<width; x++) {
     			for(int y=0; y<height; y++) {
     				// Stored values are 1-based tile indices, so 0 becomes -1 and is skipped.
     				int cell = data[width*y+x] - 1;
     				if(cell==-1) {
     				} else {
	     				// Maps the index onto the tileset grid, e.g. 8 tile columns and stored
	     				// value 11 give index 10, column 2, row 1.
	     				int col = cell % tileSet.tilecolumns;
						int row = cell / tileSet.tilecolumns;
						Texture layerImage = layerImages[tileSetIndex];
						spriteBatch.draw(
								layerImage, 
								shadowOffset.x + (x * map.tilewidth),
								shadowOffset.y + (y * map.tileheight), 
								map.tilewidth,
								map.tileheight, 
								col * map.tilewidth, 
								row * map.tileheight, 
								map.tilewidth,
								map.tileheight, 
								false, 
								true);
     				}
     			}
     		}   
 		}		
	}
	
	/**
	 * Writes straight to the array with no bounds check, unlike getCell.
	 */
	public void setTile(int col, int row, int value) {
		data[width*row+col] = value;
	}
	
	/**
	 * Rewrites each tile in column-major order, some reading neighbours already rewritten. Order
	 * does not matter, since a rewritten tile is nonzero exactly when it was nonzero before.
	 */
	public void validateTiles() {
		if(type.equals("tilelayer")) {
			for(int col=0; col<width; col++) {
				for(int row=0; row<height; row++) {
					int value = data[width*row+col];
					setTileAndAutoMap(col, row, value);
				}
			}
		}
	}
	
	/**
	 * Any nonzero value becomes a neighbour mask: above 1, right 2, below 4, left 8. Neighbours
	 * above and to the left give 9. A tile with no filled neighbours gets 16 instead of 0, so it
	 * stays solid. Cells outside the grid count as empty.
	 */
	public void setTileAndAutoMap(int col, int row, int value) {
		if(value == 0) {
			setTile(col, row, value);
		} else {
			int sum_of_surrounding = 0;
			
			sum_of_surrounding += getCell(col, row - 1) == 0 ? 0 : 1;
			sum_of_surrounding += getCell(col + 1, row) == 0 ? 0 : 2;
			sum_of_surrounding += getCell(col, row + 1) == 0 ? 0 : 4;
			sum_of_surrounding += getCell(col - 1, row) == 0 ? 0 : 8;
			
			if(sum_of_surrounding == 0) {
				sum_of_surrounding = 16;
			}
			
			setTile(col, row, sum_of_surrounding);
		}
	}
}
