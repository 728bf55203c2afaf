package se.obdator.stubs.pad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

/**
 * Stand-in for a game pad: these machines have none and the game is played with pads only. Reads
 * the keyboard through Gdx.input and answers at the axis and button indices
 * Xbox360ControllerInputController reads. Negative stick y is up, as the game reads it.
 * Axis 1 left x: A/D, axis 0 left y: W/S, axis 3 right x: LEFT/RIGHT, axis 2 right y: UP/DOWN,
 * axis 4 is -1 while SPACE is held (fire). Buttons 0 A: ENTER, 1 B: BACKSPACE, 2 X: X, 3 Y: Y,
 * 4 LB: Q, 5 RB: E, 7 Start: P.
 */
public class KeyboardPad implements Controller {

    @Override
    public boolean getButton(int buttonCode) {
        switch (buttonCode) {
            case 0: return down(Keys.ENTER);
            case 1: return down(Keys.BACKSPACE);
            case 2: return down(Keys.X);
            case 3: return down(Keys.Y);
            case 4: return down(Keys.Q);
            case 5: return down(Keys.E);
            case 7: return down(Keys.P);
            default: return false;
        }
    }

    @Override
    public float getAxis(int axisCode) {
        switch (axisCode) {
            case 0: return axis(Keys.W, Keys.S);
            case 1: return axis(Keys.A, Keys.D);
            case 2: return axis(Keys.UP, Keys.DOWN);
            case 3: return axis(Keys.LEFT, Keys.RIGHT);
            case 4: return down(Keys.SPACE) ? -1 : 0;
            default: return 0;
        }
    }

    private static boolean down(int key) {
        return Gdx.input.isKeyPressed(key);
    }

    private static float axis(int negativeKey, int positiveKey) {
        // Keys give only -1, 0 or 1, and opposite keys cancel; a real stick also gives values in
        // between.
        return (down(positiveKey) ? 1 : 0) - (down(negativeKey) ? 1 : 0);
    }

    @Override
    public PovDirection getPov(int povCode) {
        // Always center, unlike a real pad, which reports its d-pad.
        return PovDirection.center;
    }

    @Override
    public boolean getSliderX(int sliderCode) {
        return false;
    }

    @Override
    public boolean getSliderY(int sliderCode) {
        return false;
    }

    @Override
    public Vector3 getAccelerometer(int accelerometerCode) {
        return Vector3.Zero;
    }

    @Override
    public void setAccelerometerSensitivity(float sensitivity) {
    }

    @Override
    public String getName() {
        return "Keyboard pad";
    }

    /**
     * The game polls the pad, so listeners are never called and not kept.
     */
    @Override
    public void addListener(ControllerListener listener) {
    }

    @Override
    public void removeListener(ControllerListener listener) {
    }
}
