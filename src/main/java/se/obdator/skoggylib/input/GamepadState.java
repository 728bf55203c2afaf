/*
 * Groups the stick, trigger and button state for one gamepad snapshot; setFrom copies into the
 * existing parts field by field, so references to those parts held elsewhere stay valid.
 */
package se.obdator.skoggylib.input;

public class GamepadState{
    public Sticks sticks;
    public Triggers triggers;
    public Buttons buttons;

    public GamepadState(){
        sticks = new Sticks();
        triggers = new Triggers();
        buttons = new Buttons();
    }

    public void clear() {
        sticks.clear();
        triggers.clear();
        buttons.clear();
    }

    public void setFrom(GamepadState state) {
        buttons.setFrom(state.buttons);
        triggers.setFrom(state.triggers);
        sticks.setFrom(state.sticks);
    }
}
