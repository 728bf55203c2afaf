package tv.ouya.console.api;

/**
 * Stand-in for the Ouya console SDK class of the same name, which is in no public registry. It
 * holds only the two static calls the code makes; they are reached only when Ouya.runningOnOuya
 * is true, which it never is on the desktop.
 */
public class OuyaController {

    /**
     * @param deviceId the device id of a pad
     * @return the player number of that pad; here always 0
     */
    public static int getPlayerNumByDeviceId(int deviceId) {
        return 0;
    }

    /**
     * Per-frame hook the SDK wants called before the pads are polled; does nothing here.
     */
    public static void startOfFrame() {
    }
}
