/*
 * Reads an Ouya pad into a GamepadState each frame through the libGDX Controller API. update first
 * copies state into oldState and clears state, then polls the sticks, triggers, and face and
 * shoulder buttons. Start is not polled: a listener latches any menu press as it arrives, and
 * update reports that press for one frame and then resets the latch.
 */
package se.obdator.skoggylib.input.controllers;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.mappings.Ouya;

import se.obdator.skoggylib.input.ControllerListenerImpl;
import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.input.InputInstance;

import tv.ouya.console.api.OuyaController;

public class OuyaControllerInputController implements IInputController {
    /**
     * Set by the listener when a menu press arrives, then read and reset in update, so a press
     * that lands between two polls is still reported.
     */
    private boolean menuButtonWasDown;
    private Controller controller;
    private GamepadState state;
    private GamepadState oldState;

    private int playerIndex;

    public OuyaControllerInputController(Controller controller){
        this.controller = controller;

        state = new GamepadState();
        oldState = new GamepadState();

        // This is the same player number that InputInstance uses as this wrapper's map key,
        // resolved through getDeviceIdWithReflection.
        playerIndex = OuyaController.getPlayerNumByDeviceId(InputInstance.getDeviceIdWithReflection(controller));

        controller.addListener(new ControllerListenerImpl(){
            @Override
            public boolean buttonDown(com.badlogic.gdx.controllers.Controller controller, int buttonCode) {
                if(buttonCode == Ouya.BUTTON_MENU)
                    menuButtonWasDown = true;

                return super.buttonDown(controller, buttonCode);
            }
        });
    }

    @Override
    public Controller getController(){
        return controller;
    }

    @Override
    public void dispose() {

    }

    @Override
    public int getPlayerIndex(){
        return playerIndex;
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
        // Old state must be copied before clearing; otherwise it would receive the cleared values
        // and the previous frame would be lost.
        oldState.setFrom(state);
        state.clear();

        state.sticks.left.x = controller.getAxis(Ouya.AXIS_LEFT_X);
        state.sticks.left.y = controller.getAxis(Ouya.AXIS_LEFT_Y);

        // Right stick
        state.sticks.right.x = controller.getAxis(Ouya.AXIS_RIGHT_X);
        state.sticks.right.y = controller.getAxis(Ouya.AXIS_RIGHT_Y);

        // Triggers
        state.triggers.left = controller.getAxis(Ouya.AXIS_LEFT_TRIGGER);
        state.triggers.right = controller.getAxis(Ouya.AXIS_RIGHT_TRIGGER);

        // Buttons
        state.buttons.A = controller.getButton(Ouya.BUTTON_O);
        // Ouya O fed A just above; here Ouya A feeds B and U feeds X. Back and the stick clicks
        // are never set, so they stay false from the earlier clear.
        state.buttons.B = controller.getButton(Ouya.BUTTON_A);
        state.buttons.X = controller.getButton(Ouya.BUTTON_U);
        state.buttons.Y = controller.getButton(Ouya.BUTTON_Y);

        state.buttons.LB = controller.getButton(Ouya.BUTTON_L1);
        state.buttons.RB = controller.getButton(Ouya.BUTTON_R1);
        state.buttons.Start = menuButtonWasDown;

        menuButtonWasDown = false;
    }
}
