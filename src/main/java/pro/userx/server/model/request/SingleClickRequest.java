/*
 * A click event: screen coordinates, a screenshot id, a tick and facts about the hit view, added
 * to the BaseEventRequest fields. The constructor copies the ViewHit's values once. Later changes
 * to viewInfo's own fields do not reach the request, but bounds holds whatever object getBounds
 * returned.
 */
package pro.userx.server.model.request;

import pro.userx.Bounds;

import userx.JsonName;
import userx.ViewHit;

public class SingleClickRequest extends BaseEventRequest {

    @JsonName("viewClassName")
    public String viewClassName;

    @JsonName("viewTitle")
    public String viewTitle;

    @JsonName("viewTreePath")
    private String viewTreePath;

    @JsonName("unresponsive")
    private boolean unresponsive;

    @JsonName("screenShotUniqueId")
    public String screenShotUniqueId;

    /**
     * Coordinates are stored as the floats given, with no rounding or range check.
     */
    @JsonName("pointX")
    public float pointX;

    @JsonName("pointY")
    public float pointY;

    @JsonName("insideDynamicList")
    private boolean insideDynamicList;

    /**
     * Holds the object getBounds returned, not a copy made here, so changes made to that object
     * elsewhere show up in this request.
     */
    @JsonName("bounds")
    private Bounds bounds;

    @JsonName("viewIndex")
    private int viewIndex;

    /**
     * viewInfo must not be null, since every view field is read from it.
     */
    public SingleClickRequest(ScreenOrientation screenOrientation, float batteryLevel, String activityId,
                              float pointX, float pointY, String screenShotUniqueId, long tick, ViewHit viewInfo) {
        super(screenOrientation, batteryLevel, activityId);
        this.pointX = pointX;
        this.pointY = pointY;
        this.screenShotUniqueId = screenShotUniqueId;
        // Replaces the tick the base constructor read from TimeUtils, so the stored tick is the
        // argument, not the construction time.
        this.tick = tick;
        // The seven view values are copied once here; the setters below can change them one by one
        // afterwards.
        this.viewClassName = viewInfo.getViewClassName();
        this.viewTitle = viewInfo.getViewTitle();
        this.viewTreePath = viewInfo.getViewTreePath();
        this.unresponsive = viewInfo.isUnresponsive();
        this.insideDynamicList = viewInfo.isInsideDynamicList();
        this.bounds = viewInfo.getBounds();
        this.viewIndex = viewInfo.getViewIndex();
    }

    public Bounds getBounds() {
        return bounds;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public String getScreenShotUniqueId() {
        return screenShotUniqueId;
    }

    public String getViewClassName() {
        return viewClassName;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public String getViewTreePath() {
        return viewTreePath;
    }

    public boolean isInsideDynamicList() {
        return insideDynamicList;
    }

    public boolean isUnresponsive() {
        return unresponsive;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public void setInsideDynamicList(boolean insideDynamicList) {
        this.insideDynamicList = insideDynamicList;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public void setScreenShotUniqueId(String screenShotUniqueId) {
        this.screenShotUniqueId = screenShotUniqueId;
    }

    public void setUnresponsive(boolean unresponsive) {
        this.unresponsive = unresponsive;
    }

    public void setViewClassName(String viewClassName) {
        this.viewClassName = viewClassName;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    public void setViewTreePath(String viewTreePath) {
        this.viewTreePath = viewTreePath;
    }
}
