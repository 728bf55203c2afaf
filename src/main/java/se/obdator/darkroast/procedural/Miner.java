/*
 * Digs empty cells (tile 0) into a MapLayer by random single orthogonal steps, one per doTick. The
 * generator ticks each miner until isDone and, when shouldSpawnMiner is raised, calls
 * createChildMiner, which clears the flag and starts a child at the parent's cell with the same
 * Random.
 */
package se.obdator.darkroast.procedural;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import se.obdator.darkroast.platforming.maps.MapLayer;

public class Miner {
    int col, row;
    private Random r;
    private boolean isDone;
    private boolean shouldSpawnMiner;
    int ticks = 0;

    public Miner(Random r, int startCol, int startRow) {
        this.r = r;
        isDone = false;
        col = startCol;
        row = startRow;
    }

    public void doTick(MapLayer layer) {
        // Stops once all four neighbours are dug or the miner sits on or beyond the outermost
        // ring.
        if(isLonely(layer)  || isOutOfRange(layer)) {
            isDone = true;
            shouldSpawnMiner =false;
        } else {
            Vector2 direction = getRandomDirection();
            int directionX = (int)direction.x;
            int directionY = (int)direction.y;

            // Stepping onto an already dug cell moves nothing and retries in a new direction; a
            // non-lonely miner has a solid neighbour, so a retry can succeed, and each retry level
            // also adds to ticks when it returns.
            if(isEmpty(layer, col + directionX, row + directionY))
                doTick(layer);
            else {
                col += directionX;
                row += directionY;
                layer.setTile(col, row, 0);
            }

            ticks++;

            // Raises the spawn flag on the 11th counted step after the last reset.
            if (ticks > 10 && !isOutOfRange(layer)) {
                shouldSpawnMiner = true;
                ticks = 0;
            }
        }
    }

    /**
     * Redraws until it gets one of the four orthogonal unit steps.
     */
    private Vector2 getRandomDirection() {
        int x = r.nextInt(3)-1;
        int y = r.nextInt(3)-1;
        return (x==0 && y==0) || isDiagonal(x, y) ?
                getRandomDirection() :
                new Vector2(x, y);
    }

    private boolean isDiagonal(int x, int y) {
        return x != 0 && y != 0;
    }

    private boolean isOutOfRange(MapLayer layer) {
        return col < 1 || row < 1 || col > layer.width-2 || row > layer.height-2;
    }

    private boolean isLonely(MapLayer layer) {
        return layer.getCell(col+1, row ) == 0 &&
               layer.getCell( col, row+1) == 0 &&
               layer.getCell( col-1, row) == 0 &&
               layer.getCell( col, row-1) == 0;
    }

    private boolean isEmpty(MapLayer layer, int col, int row) {
        return layer.getCell(col, row) == 0;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean shouldSpawnMiner() { return shouldSpawnMiner; }

    public Miner createChildMiner() {
        shouldSpawnMiner = false;
        return new Miner(r, col, row);
    }
}
