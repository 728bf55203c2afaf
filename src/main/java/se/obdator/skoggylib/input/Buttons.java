/*
 * Holds the pressed state of ten gamepad buttons as public flags, which the controller wrappers
 * fill in each frame and copy between current and previous snapshots.
 */
package se.obdator.skoggylib.input;

public class Buttons {
    public boolean A;
    public boolean B;
    public boolean X;
    public boolean Y;
    public boolean LB;
    public boolean RB;
    public boolean Back;
    public boolean Start;
    public boolean StickLeft;
    public boolean StickRight;

    public Buttons(){
        clear();
    }

    public void clear() {
        A = false;
        B = false;
        X = false;
        Y = false;
        LB = false;
        RB = false;
        Back = false;
        Start = false;
        StickLeft = false;
        StickRight = false;
    }

    /**
     * Copies each flag by value, so the two objects stay independent afterwards.
     */
    public void setFrom(Buttons state) {
        A = state.A;
        B = state.B;
        X = state.X;
        Y = state.Y;
        LB = state.LB;
        RB = state.RB;
        Back = state.Back;
        Start = state.Start;
        StickLeft = state.StickLeft;
        StickRight = state.StickRight;
    }
}
