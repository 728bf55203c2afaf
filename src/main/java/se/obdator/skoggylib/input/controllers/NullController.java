/*
 * Represents an absent gamepad: it wraps no Controller, reports player 0 and does nothing on
 * update. Every state call returns a fresh cleared GamepadState, so writes to a returned state are
 * never seen again.
 */
package se.obdator.skoggylib.input.controllers;

import com.badlogic.gdx.controllers.Controller;

import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;

public class NullController implements IInputController {
    @Override
    public Controller getController() {
        return null;
    }

    @Override
    public void dispose() {

    }

    @Override
    public int getPlayerIndex() {
        return 0;
    }

    @Override
    public GamepadState getState() {
        return new GamepadState();
    }

    @Override
    public GamepadState getOldState() {
        return new GamepadState();
    }

    @Override
    public void update() {

    }
}
