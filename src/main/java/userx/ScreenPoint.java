package userx;

/**
 * A point on the screen, in pixels.
 */
public class ScreenPoint {
    protected int x;
    protected int y;

    public ScreenPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
