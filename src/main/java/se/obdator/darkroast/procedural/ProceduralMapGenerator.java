/*
 * Builds a 40 by 23 tile PlatformingMap from a seed. It picks one of three surface themes, then
 * makes two faded background layers and a collision layer by filling each solid and letting Miner
 * instances dig caves from the centre, removing stray tiles and restoring a solid border. A
 * foreground layer decorates empty cells above solid collision cells, and two object layers
 * follow: an empty spawn layer and one with map items placed on ground cells. The seeded Random r
 * is shared with every miner and drawn from in a fixed order, so each step that draws from it
 * shifts all later results.
 */
package se.obdator.darkroast.procedural;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.darkroast.platforming.maps.MapObject;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.darkroast.platforming.maps.TileSet;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.utilities.Rand;

public class ProceduralMapGenerator {
    /**
     * Recreated from the seed in each generateMap call and handed to every Miner.
     */
    Random r;
    final int TYPE_STONE = 0;
    final int TYPE_GRASS = 1;
    final int TYPE_SAND = 2;
    private ContentManager content;

    /**
     * 40 columns of 32-pixel tiles span 1280 pixels; 23 rows span 736.
     */
    int columns = 40;
    int rows = 23;

    int tileWidth = 32;
    int tileHeight = 32;

    public ProceduralMapGenerator(ContentManager content) {
        this.content = content;
    }

    private String getTextureNameFromType(int type) {
        return type == TYPE_STONE ? "stonesurface" : type == TYPE_GRASS ? "grass_surface" : type == TYPE_SAND ? "sand_surface" : null;
    }

    private String getBackgroundFromType(int type) {
        return type == TYPE_STONE ? "map_background_stone" : type == TYPE_GRASS ? "map_background_grass" : type == TYPE_SAND ? "map_background_sand" : null;
    }

    public PlatformingMap generateMap(int seed) {
        r = new Random(seed);
        int type = r.nextInt(3);

        PlatformingMap map = new PlatformingMap();
        map.width = columns;
        map.height = rows;
        map.tilewidth = tileWidth;
        map.tileheight = tileHeight;

        TileSet tileSet = new TileSet();
        String textureName = getTextureNameFromType(type);
        tileSet.name = textureName;
        tileSet.image = textureName;
        tileSet.tilewidth = tileWidth;
        tileSet.tileheight = tileHeight;

        TileSet foregroundTileSet = new TileSet();
        foregroundTileSet.name = "foregrounds";
        foregroundTileSet.image = "foregrounds";
        foregroundTileSet.tilewidth = tileWidth;
        foregroundTileSet.tileheight = tileHeight;

        map.tilesets = new TileSet[]{
            tileSet,
            foregroundTileSet
        };


        // Opacity is 0.3 for the first layer and 0.45 for the second, since i / 2 is 0 and then
        // 0.5.
        int backgroundLayers = 2;
        for(int i = 0; i < backgroundLayers; i++) {

            MapLayer bgLayer = new MapLayer(0);
            bgLayer.map = map;
            bgLayer.width = map.width;
            bgLayer.height = map.height;
            bgLayer.type = "tilelayer";
            // One int per cell, 40 * 23 = 920.
            bgLayer.data = new int[columns * rows];
            bgLayer.opacity = Interpolation.linear.apply(0.3f, 0.6f, (float)i / backgroundLayers);
            // Each layer gets its own mining pass from the same r, so the layers differ while all
            // following the seed.
            fillLayerWithMiner(bgLayer);
            map.layers.add(bgLayer);
        }

        MapLayer collisionLayer = new MapLayer(0);
        collisionLayer.properties.put("collision", "true");
        collisionLayer.map = map;
        collisionLayer.width = map.width;
        collisionLayer.height = map.height;
        collisionLayer.type = "tilelayer";
        collisionLayer.data = new int[columns * rows];
        // The collision layer is filled before the foreground and item layers because both read
        // it.
        fillLayerWithMiner(collisionLayer);
        map.layers.add(collisionLayer);

        MapLayer foreground = new MapLayer(1);
        foreground.map = map;
        foreground.width = map.width;
        foreground.height = map.height;
        foreground.type = "tilelayer";
        foreground.data = new int[columns * rows];
        foreground.opacity = 1;
        foreground.properties.put("parallax", "1");
        fillForegroundLayer(foreground, collisionLayer, type);
        map.layers.add(foreground);

        // An object layer with no objects.
        map.layers.add(createSpawnPointsLayer(collisionLayer));

        map.layers.add(createMapItemLayer(collisionLayer));

        map.load(content);

        return map;
    }

    /**
     * The item count and each item's type property come from Rand.rand rather than r; positions
     * come from the collision layer's non-collidable cells that have ground.
     */
    private MapLayer createMapItemLayer(MapLayer collisionLayer) {
        MapLayer itemLayer = new MapLayer();
        itemLayer.type = "objectlayer";

        int objects = (int)(Rand.rand() * 12);
        itemLayer.objects = new MapObject[objects];

        for(int i = 0; i < objects; i++) {
            Vector2 point = collisionLayer.getRandomPositionInNonCollidableCellThatHasGround();
            itemLayer.objects[i] = new MapObject((int)point.x, (int) point.y, 1, 1, "mapitem").putProperty("type", "" + (int)(Rand.rand() * 2));
        }

        return itemLayer;
    }

    /**
     * Stone keeps typeIndex 0 from 0 * 16, grass is set to 0 and sand to 16, so stone and grass
     * decorations use tiles 1 to 8 and sand uses 17 to 24.
     */
    private void fillForegroundLayer(MapLayer foreground, MapLayer collisionLayer, int type) {
        int typeIndex = type * 16;
        if(type == TYPE_SAND) typeIndex = 16;
        if(type == TYPE_GRASS) typeIndex = 0;

        float percentageOfCoverage = .9f;
        // Border columns are skipped and row stops at rows - 2 so that row + 1 stays inside the
        // layer; each empty cell with a solid cell at row + 1 gets a random decoration with 90%
        // chance.
        for(int col = 1; col < columns-1; col++) {
            for(int row = 0; row < rows-1; row++) {


                if(collisionLayer.getCell(col, row) == 0 &&
                        collisionLayer.getCell(col, row+1) != 0)
                   if(r.nextFloat() < percentageOfCoverage) {
                        foreground.setTile(col, row, (r.nextInt(8) + 1) + typeIndex);
                    }
            }
        }

        for(int col = 1; col < columns-1; col++) {
            for(int row = 0; row < rows-1; row++) {

                // if solid
                if(collisionLayer.getCell(col, row) != 0) {
                    // consumes one random value per solid cell
                    r.nextFloat();
                }
            }
        }

    }

    /**
     * The order matters: the layer starts solid, miners dig, stray tiles are removed, then the
     * outline is redrawn because a miner at column or row 1 can step into the outermost ring
     * before isOutOfRange stops it.
     */
    private void fillLayerWithMiner(MapLayer layer) {
        createFill(layer);

        List<Miner> miners = new ArrayList<>();

        int minerCount = 4;
        for(int i = 0; i < minerCount; i++) {
            // All four start at the centre cell, column 20 and row 11.
            miners.add(new Miner(r, columns/2, rows/2));
        }

        int minersUsed = minerCount;

        while(!miners.isEmpty()) {

            // miners.size() is read on every pass, so children added here are ticked later in the
            // same sweep.
            for (int i = 0; i < miners.size(); i++) {
                Miner m = miners.get(i);
                m.doTick(layer);

                if (m.shouldSpawnMiner()) {
                    miners.add(m.createChildMiner());
                    minersUsed++;
                } else if (m.isDone()) {
                    miners.remove(i);
                    i--;
                }
            }
        }

        removeAlmostLonelyTiles(layer);
        removeLonelyTiles(layer);
        createOutline(layer);
        layer.validateTiles();

    }

    /**
     * Clears every cell with at least three empty neighbours; the scan changes the layer in place,
     * so a removal can make cells scanned later qualify too, but cells already passed are not
     * revisited.
     */
    private void removeAlmostLonelyTiles(MapLayer layer) {
        for(int col = 0; col < columns; col++)
            for (int row = 0; row < rows; row++) {
                if(isAlmostLonely(layer, col, row)) layer.setTile(col, row, 0);
            }
    }

    private void removeLonelyTiles(MapLayer layer) {
        for(int col = 0; col < columns; col++)
            for (int row = 0; row < rows; row++) {
                if(isLonely(layer, col, row)) layer.setTile(col, row, 0);
            }
    }

    private boolean isLonely(MapLayer layer, int col, int row) {
        return layer.getCell(col+1, row) == 0 &&
               layer.getCell( col, row+1) == 0 &&
               layer.getCell( col-1, row) == 0 &&
               layer.getCell( col, row-1) == 0;
    }

    /**
     * Counts empty orthogonal neighbours; 3 or 4 counts as almost lonely.
     */
    private boolean isAlmostLonely(MapLayer layer, int col, int row) {
        int surrounding = 0;
        surrounding += layer.getCell( col, row-1) == 0 ? 1 : 0;
        surrounding += layer.getCell(col+1, row ) == 0 ? 1 : 0;
        surrounding += layer.getCell( col, row+1) == 0 ? 1 : 0;
        surrounding += layer.getCell( col-1, row) == 0 ? 1 : 0;
        return surrounding > 2;
    }


    private MapLayer createSpawnPointsLayer(MapLayer collisionLayer) {
        MapLayer spawnPointsLayer = new MapLayer();
        spawnPointsLayer.type = "objectlayer";
        return spawnPointsLayer;
    }

    /**
     * Stamps 12 solid rectangles of 4 to 11 by 3 to 7 cells; x runs from 1 to columns - width, so
     * with width 11 the last column is at most 39, the final column index.
     */
    private void fillLayer(MapLayer layer) {

        int rooms = 12;
        int minRoomWidth = 4;
        int minRoomHeight = 3;
        for(int i = 0; i < rooms; i++) {
            int width = minRoomWidth + r.nextInt(8);
            int height = minRoomHeight + r.nextInt(5);
            int x = r.nextInt(columns - width) + 1;
            int y = r.nextInt(rows - height) + 1;

            for(int col = x; col < x + width; col++)
                for(int row = y; row < y + height; row++) {
                    layer.setTile(col, row, 1);
                }
        }

        createOutline(layer);
        layer.validateTiles();
    }

    /**
     * Sets every cell solid, giving miners a block to dig into.
     */
    private void createFill(MapLayer layer) {
        for(int col = 0; col < columns; col++)
            for (int row = 0; row < rows; row++) {
                layer.setTile(col, row, 1);
            }
    }

    /**
     * Rewrites the first and last rows and columns as solid.
     */
    private void createOutline(MapLayer layer) {
        for(int col = 0; col < columns; col++) {
            layer.setTile(col, 0, 1);
            layer.setTile(col, rows - 1, 1);
            for (int row = 0; row < rows; row++) {
                layer.setTile(0, row, 1);
                layer.setTile(columns - 1, row, 1);
            }
        }
    }
}
