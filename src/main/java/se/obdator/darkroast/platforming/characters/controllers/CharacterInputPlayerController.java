/*
 * Maps one gamepad, chosen by player index, onto a character's input flags on each update. If
 * there is no controller at that index, the input is left as it was.
 */
package se.obdator.darkroast.platforming.characters.controllers;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterInput;
import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.input.InputInstance;

public class CharacterInputPlayerController extends CharacterInputController {
    private int playerIndex;

    public CharacterInputPlayerController(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    @Override
    public void update(float dt, Character character) {
        CharacterInput input = character.getInput();
        IInputController controller = InputInstance.I().getController(playerIndex);
        if (controller != null) {
            GamepadState state = controller.getState();
            GamepadState oldState = controller.getOldState();

            //Control character
            if (state.sticks.right.len2() > 0.3f) {
                input.aim = (float) Math.atan2(state.sticks.right.y, state.sticks.right.x);
            }
            // Each axis uses a 0.3 dead zone. Flags are only ever set to true here, never cleared,
            // and a negative left-stick y means jump.
            if (state.triggers.right > 0.3f) {
                input.fire = true;
            }
            if (state.sticks.left.x < -0.3f) {
                input.left = true;
            }
            if (state.sticks.left.x > 0.3f) {
                input.right = true;
            }
            if (state.sticks.left.y < -0.3f) {
                input.jump = true;
            }

            // Compares against the previous state so the swap fires only on the frame Y goes down,
            // not while it is held.
            if (state.buttons.Y && !oldState.buttons.Y) {
                input.swapWeaponDown = true;
            }
        }
    }
}
