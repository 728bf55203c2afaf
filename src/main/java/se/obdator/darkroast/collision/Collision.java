/*
 * Tests whether a point lies inside an axis-aligned rectangle, edges included.
 */
package se.obdator.darkroast.collision;

public class Collision {

    public static boolean rectangleContains(float rx, float ry, float rwidth, float rheight, float px, float py) {
        return !(px < rx || py < ry || px > (rx + rwidth) || py > (ry + rheight));
    }

}
