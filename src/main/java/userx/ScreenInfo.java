/*
 * Record of one screen visit: unique id, label, selector, device screen type, timestamp and an
 * optional parent ScreenInfo, all fixed at construction. Only the pending and finished flags
 * change afterwards; both start false and are set through their setters.
 */
package userx;

import pro.userx.server.model.request.DeviceScreenType;

public class ScreenInfo {
    private ScreenInfo parent;
    private String uniqueId, label, selector;
    private long timestamp;
    private boolean pending = false;
    private DeviceScreenType screenType;
    private boolean finished = false;

    /**
     * Leaves parent null, so getParent returns null for a screen built this way.
     */
    public ScreenInfo(String uniqueId, String label, String selector, DeviceScreenType screenType, long timestamp) {
        this.uniqueId = uniqueId;
        this.label = label;
        this.selector = selector;
        this.screenType = screenType;
        this.timestamp = timestamp;
    }

    /**
     * The parent is stored as given; getParent returns it, and a chain of screens is followed one
     * step per call.
     */
    public ScreenInfo(String uniqueId, String label, String selector, DeviceScreenType screenType, ScreenInfo parent, long timestamp) {
        this.uniqueId = uniqueId;
        this.label = label;
        this.selector = selector;
        this.screenType = screenType;
        this.parent = parent;
        this.timestamp = timestamp;
    }

    public ScreenInfo getParent() {
        return this.parent;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getSelector() {
        return this.selector;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getLabel() {
        return this.label;
    }

    public DeviceScreenType getScreenType() {
        return this.screenType;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isPending() {
        return this.pending;
    }
}
