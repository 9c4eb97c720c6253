/*
 * Holds one recorded swipe as a JSON-mapped event: the start and end coordinates, the two ticks
 * that bound it, and a snapshot of the view that was hit. The constructor passes orientation,
 * scale factor and screen name to BaseEventRequest. It then reads each view attribute once from
 * the given ViewHit, so a later reassignment inside that ViewHit is not seen here. Each field has
 * a getter and setter, and its JsonField annotation gives the key it is written under.
 */
package pro.userx.server.model.request;

import pro.userx.Bounds;

import userx.JsonField;
import userx.ViewHit;

public class SwipeRequest extends BaseEventRequest {

    @JsonField("startPointX")
    public float startPointX;
    @JsonField("startPointY")
    public float startPointY;
    @JsonField("endPointX")
    public float endPointX;
    @JsonField("endPointY")
    public float endPointY;
    @JsonField("viewClassName")
    public String viewClassName;
    @JsonField("viewTitle")
    public String viewTitle;
    /**
     * Unlike the coordinate and view-name fields above, these are private and reachable only
     * through the accessors below. Each still carries a JsonField key.
     */
    @JsonField("viewTreePath")
    private String viewTreePath;
    @JsonField("unresponsive")
    private boolean unresponsive;
    @JsonField("insideDynamicList")
    private boolean insideDynamicList;
    /**
     * Both ticks come from constructor arguments, not from the ViewHit, and nothing checks that
     * tickStop is not before tickStart.
     */
    @JsonField("tickStart")
    private long tickStart;
    @JsonField("tickStop")
    private long tickStop;
    @JsonField("bounds")
    private Bounds bounds;
    @JsonField("viewIndex")
    private int viewIndex;

    /**
     * viewInfo must not be null. A null ViewHit throws NullPointerException at the first getter
     * call, after the super call and the point and tick fields have already run.
     */
    public SwipeRequest(ScreenOrientation orientation, float scaleFactor, String screenName, float startPointX,
                        float startPointY, float endPointX, float endPointY, long tickStart, long tickStop,
                        ViewHit viewInfo) {
        super(orientation, scaleFactor, screenName);
        this.startPointX = startPointX;
        this.startPointY = startPointY;
        this.endPointX = endPointX;
        this.endPointY = endPointY;
        this.tickStart = tickStart;
        this.tickStop = tickStop;
        this.viewClassName = viewInfo.getViewClassName();
        this.viewTitle = viewInfo.getViewTitle();
        this.viewTreePath = viewInfo.getViewTreePath();
        this.unresponsive = viewInfo.isUnresponsive();
        this.insideDynamicList = viewInfo.isInsideDynamicList();
        // Stores the Bounds reference returned by the ViewHit as is, so this request and the
        // ViewHit share one object; setBounds can swap it later.
        this.bounds = viewInfo.getBounds();
        this.viewIndex = viewInfo.getViewIndex();
    }

    public Bounds getBounds() {
        return bounds;
    }

    public float getEndPointX() {
        return endPointX;
    }

    public float getEndPointY() {
        return endPointY;
    }

    public float getStartPointX() {
        return startPointX;
    }

    public float getStartPointY() {
        return startPointY;
    }

    public long getTickStart() {
        return tickStart;
    }

    public long getTickStop() {
        return tickStop;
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

    public void setEndPointX(float endPointX) {
        this.endPointX = endPointX;
    }

    public void setEndPointY(float endPointY) {
        this.endPointY = endPointY;
    }

    public void setInsideDynamicList(boolean insideDynamicList) {
        this.insideDynamicList = insideDynamicList;
    }

    public void setStartPointX(float startPointX) {
        this.startPointX = startPointX;
    }

    public void setStartPointY(float startPointY) {
        this.startPointY = startPointY;
    }

    public void setTickStart(long tickStart) {
        this.tickStart = tickStart;
    }

    public void setTickStop(long tickStop) {
        this.tickStop = tickStop;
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
