/*
 * Shared fields of event requests: screen orientation, battery level, user id, activity id and a
 * tick, all set in the constructor; subclasses add event-specific data. userId and tick are read
 * from UserXCore and TimeUtils during construction, not passed in.
 */
package pro.userx.server.model.request;

import userx.JsonName;
import userx.TimeUtils;
import userx.UserXCore;

public class BaseEventRequest {

    /**
     * PORTRAIT is only the initializer; the constructor always assigns the argument over it, so a
     * null argument leaves null.
     */
    @JsonName("screenOrientation")
    public ScreenOrientation screenOrientation = ScreenOrientation.PORTRAIT;

    @JsonName("batteryLevel")
    public float batteryLevel;

    @JsonName("userId")
    public String userId;

    @JsonName("activityId")
    public String activityId;

    @JsonName("tick")
    public long tick;

    public BaseEventRequest(ScreenOrientation screenOrientation, float batteryLevel, String activityId) {
        this.batteryLevel = batteryLevel;
        this.screenOrientation = screenOrientation;
        // UserXCore.getApi() must return an object at construction time, since getUserId is called
        // on it.
        this.userId = UserXCore.getApi().getUserId();
        this.activityId = activityId;
        // SingleClickRequest and SingleImageRequest overwrite this tick with one passed by their
        // caller.
        this.tick = TimeUtils.getElapsedRealtime();
    }

    public String getActivityId() {
        return activityId;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public long getTick() {
        return tick;
    }

    public String getUserId() {
        return userId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
