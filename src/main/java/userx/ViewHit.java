package userx;

import pro.userx.Bounds;

/**
 * The view that a click or swipe hit: its path in the view tree, class, text, whether it reacts to
 * taps, whether it sits in a scrolling list, its bounds and its index in its parent.
 */
public class ViewHit {
    private final String viewTreePath;
    private final String viewClassName;
    private String viewTitle;
    private final boolean unresponsive;
    private final boolean insideDynamicList;
    private final Bounds bounds;
    private final int viewIndex;

    public ViewHit(String viewTreePath, String viewClassName, String viewTitle, boolean unresponsive,
                   boolean insideDynamicList, Bounds bounds, int viewIndex) {
        this.viewTreePath = viewTreePath;
        this.viewClassName = viewClassName;
        this.viewTitle = viewTitle;
        this.unresponsive = unresponsive;
        this.insideDynamicList = insideDynamicList;
        this.bounds = bounds;
        this.viewIndex = viewIndex;
    }

    /**
     * Nothing was hit.
     */
    public static ViewHit empty() {
        return new ViewHit("", "", "", true, false, new Bounds(0, 0, 0, 0), -1);
    }

    public String getViewTreePath() {
        return viewTreePath;
    }

    public String getViewClassName() {
        return viewClassName;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    /**
     * Replaces the view's text; TaskWorker clears it while taps are not caught.
     */
    public void setData(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    public boolean isUnresponsive() {
        return unresponsive;
    }

    public boolean isInsideDynamicList() {
        return insideDynamicList;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public int getViewIndex() {
        return viewIndex;
    }
}
