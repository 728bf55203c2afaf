/*
 * Holds the two trigger values as floats, which clear zeroes and setFrom copies by value.
 */
package se.obdator.skoggylib.input;

public class Triggers {
    public float left;
    public float right;

    public Triggers(){
        clear();
    }

    public void clear() {
        left = 0f;
        right = 0f;
    }

    public void setFrom(Triggers state) {
        left = state.left;
        right = state.right;
    }
}
