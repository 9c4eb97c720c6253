/*
 * Holds four edge coordinates, set by the constructor but public and mutable; each field's
 * JsonName matches its own name.
 */
package pro.userx;

import userx.JsonName;

/**
 * A view's rectangle on screen, in pixels.
 */
public class Bounds {
    @JsonName("left")
    public int left;
    @JsonName("top")
    public int top;
    @JsonName("right")
    public int right;
    @JsonName("bottom")
    public int bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
