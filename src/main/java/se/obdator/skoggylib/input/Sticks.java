/*
 * Holds left and right stick positions in two Vector2 objects that live as long as this instance;
 * clear and setFrom write their components in place rather than replacing them.
 */
package se.obdator.skoggylib.input;

import com.badlogic.gdx.math.Vector2;

public class Sticks {
    public Vector2 left;
    public Vector2 right;

    public Sticks(){
        left = new Vector2();
        right = new Vector2();
    }

    public void clear() {
        left.x = 0f;
        left.y = 0f;
        right.x = 0f;
        right.y = 0f;
    }

    public void setFrom(Sticks state) {
        left.x = state.left.x;
        left.y = state.left.y;
        right.x = state.right.x;
        right.y = state.right.y;
    }
}
