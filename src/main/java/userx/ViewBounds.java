package userx;

/**
 * A page element's rectangle as the web page bridge reports it, in CSS pixels.
 */
public class ViewBounds {
    private float rectLeft;
    private float rectTop;
    private float rectWidth;
    private float rectHeight;

    public float getLeft() {
        return rectLeft;
    }

    public float getTop() {
        return rectTop;
    }

    public float getRight() {
        return rectLeft + rectWidth;
    }

    public float getBottom() {
        return rectTop + rectHeight;
    }

    public boolean isVisible() {
        return rectWidth > 0 && rectHeight > 0;
    }
}
