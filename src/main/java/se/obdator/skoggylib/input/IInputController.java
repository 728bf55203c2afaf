/*
 * Common gamepad view. InputInstance calls update on each one every frame and hands out a
 * NullController for unknown indexes.
 */
package se.obdator.skoggylib.input;

import com.badlogic.gdx.controllers.Controller;

public interface IInputController {
    public Controller getController();
    public void dispose();

    public int getPlayerIndex();
    public GamepadState getState();
    public GamepadState getOldState();

    public void update();
}
