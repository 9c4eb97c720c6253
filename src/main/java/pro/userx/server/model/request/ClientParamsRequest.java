/*
 * An event request carrying one string argument, an optional map of string pairs and a persistent
 * flag; each constructor fills the map in its own way.
 */
package pro.userx.server.model.request;

import java.util.HashMap;
import java.util.Map;

import userx.JsonName;

public class ClientParamsRequest extends BaseEventRequest {

    @JsonName("firstArg")
    public String firstArg;

    @JsonName("secondArg")
    public HashMap<String, String> secondArg;

    public boolean persistent = false;

    /**
     * Leaves secondArg null.
     */
    public ClientParamsRequest(ScreenOrientation screenOrientation, float batteryLevel, String activityId,
                               String firstArg) {
        super(screenOrientation, batteryLevel, activityId);
        this.firstArg = firstArg;
    }

    public ClientParamsRequest(ScreenOrientation screenOrientation, float batteryLevel, String activityId,
                               String firstArg, String appVersion, String version) {
        super(screenOrientation, batteryLevel, activityId);
        this.firstArg = firstArg;
        // Builds a one-entry map keyed by appVersion with value version, as an anonymous HashMap
        // subclass whose instance initializer does the put.
        this.secondArg = new HashMap<String, String>() {
            {
                put(appVersion, version);
            }
        };
    }

    public ClientParamsRequest(ScreenOrientation screenOrientation, float batteryLevel, String activityId,
                               String firstArg, Map.Entry<String, String>... entry) {
        super(screenOrientation, batteryLevel, activityId);
        this.firstArg = firstArg;
        // Zero entries give an empty map rather than null; entries with equal keys keep the last
        // value.
        this.secondArg = new HashMap<>();
        for (Map.Entry<String, String> e : entry) {
            this.secondArg.put(e.getKey(), e.getValue());
        }
    }

    public ClientParamsRequest(ScreenOrientation screenOrientation, float batteryLevel, String activityId,
                               String firstArg, HashMap<String, String> secondArg) {
        super(screenOrientation, batteryLevel, activityId);
        this.firstArg = firstArg;
        // Stores the caller's map itself, so later changes the caller makes to it show in this
        // request; null leaves secondArg null.
        this.secondArg = secondArg;
    }

    public String getFirstArg() {
        return firstArg;
    }

    public HashMap<String, String> getSecondArg() {
        return secondArg;
    }

    public boolean isPersistent() {
        return persistent;
    }

    /**
     * Assigns the inherited field just as the base setter does.
     */
    @Override
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setFirstArg(String firstArg) {
        this.firstArg = firstArg;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void setSecondArg(HashMap<String, String> secondArg) {
        this.secondArg = secondArg;
    }
}
