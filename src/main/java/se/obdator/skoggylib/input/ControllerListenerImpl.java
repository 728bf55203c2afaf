package se.obdator.skoggylib.input;

import com.badlogic.gdx.controllers.ControllerAdapter;

/**
 * A controller listener that does nothing until a method is overridden.
 */
public class ControllerListenerImpl extends ControllerAdapter {
}
