/*
 * Polls a libGDX Controller by raw axis and button indexes into a GamepadState each frame, after
 * first shifting the previous values into oldState.
 */
package se.obdator.skoggylib.input.controllers;

import com.badlogic.gdx.controllers.Controller;

import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;

public class Xbox360ControllerInputController implements IInputController {
    private Controller controller;
    private GamepadState state;
    private GamepadState oldState;

    public Xbox360ControllerInputController(Controller controller){
        this.controller = controller;

        state = new GamepadState();
        oldState = new GamepadState();
    }

    @Override
    public Controller getController(){
        return this.controller;
    }

    @Override
    public void dispose() {

    }

    @Override
    public int getPlayerIndex(){
        // Uses the same hashCode that InputInstance uses as the map key for non-Ouya pads.
        return controller.hashCode();
    }

    @Override
    public GamepadState getState(){
        return state;
    }

    @Override
    public GamepadState getOldState(){
        return oldState;
    }

    @Override
    public void update(){
        oldState.setFrom(state);
        state.clear();

        // Left stick
        state.sticks.left.x = controller.getAxis(1);
        // The left x came from axis 1 and this y comes from axis 0; the right stick pairs axes 3
        // and 2 the same way.
        state.sticks.left.y = controller.getAxis(0);

        // Right stick
        state.sticks.right.x = controller.getAxis(3);
        state.sticks.right.y = controller.getAxis(2);

        // Triggers
        state.triggers.left = 0;
        // The left trigger is always 0. The right is 1 only while axis 4 reads below zero: for
        // example, -0.4 gives 1 and 0.0 gives 0.
        state.triggers.right = controller.getAxis(4) < 0 ? 1 : 0;

        // Buttons
        state.buttons.A = controller.getButton(0);
        state.buttons.B = controller.getButton(1);
        state.buttons.X = controller.getButton(2);
        state.buttons.Y = controller.getButton(3);

        state.buttons.LB = controller.getButton(4);
        state.buttons.RB = controller.getButton(5);
        // Back and the stick clicks are not read, so they stay false from clear.
        state.buttons.Start = controller.getButton(7);
    }
}
