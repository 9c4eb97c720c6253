/*
 * Describes one screen shown during an activity: class name, title, tick, screen type and flags
 * for manual entry and for replacing the previous screen. Equality and hashing look only at the
 * class name and the tick. Two requests for the same class at the same tick count as one, whatever
 * their other fields hold.
 */
package pro.userx.server.model.request;

import userx.JsonName;

public class ScreenNameRequest {

    @JsonName("activityId")
    private String activityId;

    @JsonName("className")
    private String className;

    @JsonName("title")
    private String title;

    @JsonName("tick")
    private long tick;

    @JsonName("type")
    private DeviceScreenType type;

    @JsonName("manual")
    private boolean manual;

    @JsonName("replaceWithPrevious")
    private boolean replaceWithPrevious;

    public ScreenNameRequest(String activityId, String className, String title, long tick, DeviceScreenType type, boolean manual, boolean replaceWithPrevious) {
        this.activityId = activityId;
        this.className = className;
        this.title = title;
        this.tick = tick;
        this.type = type;
        this.manual = manual;
        this.replaceWithPrevious = replaceWithPrevious;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getClassName() {
        return className;
    }

    public long getTick() {
        return tick;
    }

    public String getTitle() {
        return title;
    }

    public DeviceScreenType getType() {
        return type;
    }

    public boolean isManual() {
        return manual;
    }

    public boolean isReplaceWithPrevious() {
        return replaceWithPrevious;
    }

    /**
     * A null className matches only another null className; activityId, title, type and both flags
     * are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScreenNameRequest that = (ScreenNameRequest) o;

        if (tick != that.tick) return false;
        return className != null ? className.equals(that.className) : that.className == null;

    }

    @Override
    public int hashCode() {
        // A null className hashes as 0, then the tick's high and low 32 bits are XORed in;
        // className null and tick 5 give 0 * 31 + 5 = 5, and tick 2^32 + 1 folds to 0.
        int result = className != null ? className.hashCode() : 0;
        result = 31 * result + (int) (tick ^ (tick >>> 32));
        return result;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Changing className or tick changes the hash code, so an instance used as a HashSet element
     * or HashMap key can no longer be found after either setter.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void setReplaceWithPrevious(boolean replaceWithPrevious) {
        this.replaceWithPrevious = replaceWithPrevious;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DeviceScreenType type) {
        this.type = type;
    }
}
