package se.obdator.darkroast.collision;

/**
 * A ray from a start point in the direction of an angle in radians.
 */
public class Ray {
    public float x;
    public float y;
    /**
     * In radians, so a full turn is 2π rather than 360.
     */
    public float angle;

    public Ray(float x, float y, float angle) {
        this.x = x;
        this.y = y;
        this.angle = angle;
    }
}
