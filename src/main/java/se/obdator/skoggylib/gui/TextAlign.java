/*
 * Horizontal text alignment; every Text built in these files uses center.
 */
package se.obdator.skoggylib.gui;

public enum TextAlign {
    left, center, right
}
