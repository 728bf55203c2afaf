package se.obdator.skoggylib.input;

import com.badlogic.gdx.controllers.ControllerAdapter;

/**
 * A controller listener meant for connected and disconnected events; the other events do nothing.
 */
public class ControllerConnectionListener extends ControllerAdapter {
}
