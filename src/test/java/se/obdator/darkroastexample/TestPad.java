/*
 * Implements Controller with public arrays that tests write and the game reads through getButton
 * and getAxis. The POV always reports centre, the sliders false and the accelerometer a zero
 * vector. Listeners are dropped, so the pad raises no events and is seen only by polling.
 */
package se.obdator.darkroastexample;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

/**
 * Test helper: a pad whose axes and buttons a test sets, read by Xbox360ControllerInputController
 * at the same indices as a real pad.
 */
public class TestPad implements Controller {
    /**
     * Axis codes above 7 or button codes above 15 make getAxis or getButton throw
     * ArrayIndexOutOfBoundsException.
     */
    public final float[] axes = new float[8];
    public final boolean[] buttons = new boolean[16];

    /**
     * Lets go of every axis and button, so a test that stops mid-press leaves no input held for
     * the next.
     */
    public void release() {
        java.util.Arrays.fill(axes, 0f);
        java.util.Arrays.fill(buttons, false);
    }

    @Override public boolean getButton(int buttonCode) { return buttons[buttonCode]; }
    @Override public float getAxis(int axisCode) { return axes[axisCode]; }
    @Override public PovDirection getPov(int povCode) { return PovDirection.center; }
    @Override public boolean getSliderX(int sliderCode) { return false; }
    @Override public boolean getSliderY(int sliderCode) { return false; }
    /**
     * Vector3.Zero is a shared static instance, so callers must not change it.
     */
    @Override public Vector3 getAccelerometer(int accelerometerCode) { return Vector3.Zero; }
    @Override public void setAccelerometerSensitivity(float sensitivity) { }
    @Override public String getName() { return "test pad"; }
    @Override public void addListener(ControllerListener listener) { }
    @Override public void removeListener(ControllerListener listener) { }
}
