/*
 * Extends libGDX's orthographic camera with a y-down view, movement and zoom that ease toward
 * target values, optional confinement to a rectangle and a short random shake. Callers set targets
 * with move and zoomTo, or snap with setPosition, setX, setY and setZoom. They then call update
 * once per frame, which clamps, eases, shakes and rebuilds the matrix that getTransform returns.
 */
package se.obdator.skoggylib.cameras;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.utilities.Rand;

/**
 * Custom camera object that contains more 2D based functions.
 */
public class Camera2D extends OrthographicCamera {

    /**
     * origin is half the viewport size, the distance from the camera centre to its edges at zoom
     * 1.
     */
    public Vector2 origin, target;
    public float targetZoom;

    TimerTrig shakeTrig;
    Vector2 shakeOffset;

    protected Rectangle boundary;

    /**
     * Creates a 2D camera.
     *
     * @param width width of the viewport.
     * @param height height of the viewport.
     */
    public Camera2D(float width, float height) {
        super(width, height);
        setToOrtho(true, width, height);

        origin = new Vector2(width / 2, height / 2);
        position.x = -origin.x;
        position.y = -origin.y;

        /** The cameras target coordinates. */
        target = new Vector2(position.x, position.y);

        /** The target zoom-factor. */
        targetZoom = 1;

        shakeTrig = new TimerTrig(0);
        shakeOffset = new Vector2();
        boundary = null;
    }

    /**
     * Defines the region the camera is confined to.
     */
    public void setBoundary(Rectangle boundary) {
        this.boundary = boundary;
    }

    public Matrix4 getTransform() {
        return combined;
    }

    public Matrix4 getParallax(float parallax) {
        // The translation is scaled by the factor, so a factor of 0 adds no camera offset to the
        // layer.
        return projection.cpy().translate(-position.x * parallax, position.y * parallax, 0).scale(1, -1, 1);
    }

    public void move(float x, float y) {
        target.x = x;
        target.y = y;
    }

    public void zoomTo(float zoom) {
        targetZoom = zoom;
    }

    public void setZoom(float zoom) {
        zoomTo(zoom);
        this.zoom = zoom;
    }

    /**
     * Setting both position and target snaps the camera, since update has nothing left to ease
     * toward.
     */
    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
        move(x, y);
    }

    public void setX(float x) {
        position.x = x;
        move(x, target.y);
    }

    public void setY(float y) {
        position.y = y;
        move(target.x, y);
    }

    public void shake(float duration) {
        shakeTrig.set(duration);
        shakeOffset.x = 0;
        shakeOffset.y = 0;
    }

    @Override
    public void update() {

        if (position != null && target != null) {

            if (boundary != null) {
                // The view edges are the target plus or minus origin times zoom: with a 1280-wide
                // view at zoom 1 and boundary x 0, a target.x below 640 is raised to 640.
                if (target.x - origin.x * zoom < boundary.x)
                    target.x = boundary.x + origin.x * zoom; // collision left
                if (target.x + origin.x * zoom > boundary.x + boundary.width)
                    target.x = boundary.x + boundary.width - origin.x * zoom; // collision right

                if (target.y - origin.y * zoom < boundary.y)
                    target.y = boundary.y + origin.y * zoom; // collision top
                if (target.y + origin.y * zoom > boundary.y + boundary.height)
                    target.y = boundary.y + boundary.height - origin.y * zoom; // collision bottom
            }

            // lerp position transition
            position.x = position.x + (target.x - position.x) * 0.05f;
            // Each call closes 5% of the remaining gap, so easing speed depends on how often
            // update runs.
            position.y = position.y + (target.y - position.y) * 0.05f;

            // lerp zoom transition!
            zoom = Interpolation.linear.apply(zoom, targetZoom, 0.05f);

            // keep zoom from reaching 0
            if (zoom == 0) {
                zoom = 0.01f;
            }

            if (shakeTrig.getInterval() != 0) {
                // The magnitude is 10 scaled by one minus the trigger's progress, and each axis
                // gets a random value shifted by -0.5 times that magnitude.
                float mag = 10 * (1 - shakeTrig.progress());
                shakeOffset.x = (Rand.rand() + -0.5f) * mag;
                shakeOffset.y = (Rand.rand() + -0.5f) * mag;
                position.x += shakeOffset.x;
                position.y += shakeOffset.y;

                if (shakeTrig.isTrigged(16)) {
                    shakeTrig.set(0);
                }
            }

        }

        // The parent update rebuilds combined from the adjusted position and zoom, so getTransform
        // reflects this frame only after this call.
        super.update();

    }

}
