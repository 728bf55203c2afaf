/*
 * Lazily creates one registry of gamepad wrappers, keyed by player number when Ouya.runningOnOuya
 * is true and by the Controller's hashCode otherwise. init hooks connection events and adds the
 * pads already present. update must then run each frame so that every wrapper advances its current
 * and old state.
 */
package se.obdator.skoggylib.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.mappings.Ouya;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;

import se.obdator.skoggylib.input.controllers.NullController;
import se.obdator.skoggylib.input.controllers.OuyaControllerInputController;
import se.obdator.skoggylib.input.controllers.Xbox360ControllerInputController;

import tv.ouya.console.api.OuyaController;

public class InputInstance{
    private static InputInstance instance;

    /**
     * The key is the player number on Ouya and Controller.hashCode elsewhere, so callers of
     * getController pass whichever of these the platform uses.
     */
    HashMap<Integer, IInputController> controllers;
    private NullController nullController;

    public static InputInstance I(){
        if(instance == null)
            instance = new InputInstance();

        return instance;
    }

    private InputInstance(){
        controllers = new HashMap<Integer, IInputController>();
        nullController = new NullController();
    }

    public void init(){
        Controllers.addListener(new ControllerConnectionListener() {
            @Override
            public void disconnected(Controller controller) {
                removeController(controller);
            }

            @Override
            public void connected(Controller controller) {
                addController(controller);
            }
        });

        for (Controller c : Controllers.getControllers())
        addController(c);
    }

    public void addController(Controller controller) {
        if(Ouya.runningOnOuya){
            int deviceId = getDeviceIdWithReflection(controller);
            int playerIndex = OuyaController.getPlayerNumByDeviceId(deviceId);

            // Drops the earlier wrapper for that player number so the newly connected pad takes
            // its slot.
            if(controllers.containsKey(playerIndex))
                controllers.remove(playerIndex);

            controllers.put(playerIndex, new OuyaControllerInputController(controller));
        }else{
            controllers.put(controller.hashCode(), new Xbox360ControllerInputController(controller));
        }
    }

    /**
     * Looks up a method named getDeviceId on the runtime class of controller and invokes it. Any
     * failure, including a missing method, prints the trace and yields 0.
     */
    public static int getDeviceIdWithReflection(Controller controller) {
        try {
            Method getDeviceId = controller.getClass().getMethod("getDeviceId");
            Object result = getDeviceId.invoke(controller);
            System.out.println("Got device ID: " + result);
            return (Integer) result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void removeController(Controller controller){
        // Removes the first entry whose wrapper has no Controller or wraps this one. The break
        // stops iteration right after the removal, which avoids a ConcurrentModificationException
        // from the HashMap key set.
        for(Integer key : controllers.keySet()){
            if(controllers.get(key).getController() == null || controllers.get(key).getController().equals(controller)){
                controllers.remove(key);
                break;
            }
        }
    }

    public Collection<IInputController> getControllers(){
        return controllers.values();
    }

    public IInputController getController(int controllerIndex){
        // Returns the shared NullController instead of null, so callers can read state without
        // null checks.
        return controllers.containsKey(controllerIndex) ? controllers.get(controllerIndex) : nullController;
    }

    public void update() {
        // On Ouya the frame is started before any wrapper reads its controller.
        if(Ouya.runningOnOuya){
            OuyaController.startOfFrame();
        }

        for(IInputController i : controllers.values()){
            i.update();
        }
    }
}
