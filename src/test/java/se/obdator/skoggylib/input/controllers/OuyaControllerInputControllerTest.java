/*
 * Checks that OuyaControllerInputController reads its LB and RB bumpers from the Ouya shoulder
 * buttons. A TestPad answers getButton from a set that the test fills, and two update calls are
 * made. The old state then shows the first frame's reading and the current state shows the second.
 */
package se.obdator.skoggylib.input.controllers;

import static org.junit.Assert.assertArrayEquals;

import com.badlogic.gdx.controllers.mappings.Ouya;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import se.obdator.darkroastexample.TestPad;

public class OuyaControllerInputControllerTest {
    @Test
    public void bumpersAreReadFromTheShoulderButtonsAndNotFromTheTriggers() {
        Set<Integer> held = new HashSet<Integer>();
        OuyaControllerInputController controller = new OuyaControllerInputController(new TestPad() {
            @Override public boolean getButton(int buttonCode) { return held.contains(buttonCode); }
        });
        held.add(Ouya.BUTTON_L1);
        controller.update();
        held.clear();
        // R2 alone must leave RB false, so only L1 on the first frame should set a bumper.
        held.add(Ouya.BUTTON_R2);
        controller.update();
        boolean[] old = {controller.getOldState().buttons.LB, controller.getOldState().buttons.RB};
        boolean[] now = {controller.getState().buttons.LB, controller.getState().buttons.RB};
        assertArrayEquals(new boolean[] {true, false}, old);
        assertArrayEquals(new boolean[] {false, false}, now);
    }
}
