package se.obdator.darkroastexample.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.controllers.Controllers;

import se.obdator.darkroastexample.DarkRoastExample;
import se.obdator.darkroastexample.iap.stub.UnpaidPurchaseInformationService;
import se.obdator.stubs.pad.KeyboardPadManager;

/**
 * Desktop start: a 1280x720 window, the keyboard pad stand-in as the only pad and the unpaid
 * store stand-in.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dark Roast");
        // The test harness opens a window of the same size.
        config.setWindowedMode(1280, 720);

        // Set before the application starts, so the controllers extension uses the keyboard pad
        // manager rather than real pads.
        Controllers.preferredManager = KeyboardPadManager.class.getName();

        new Lwjgl3Application(new DarkRoastExample(new UnpaidPurchaseInformationService()), config);
    }
}
