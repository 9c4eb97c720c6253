/*
 * Euclidean distance between two screen points, e.g. (0,0) to (3,4) is 5.
 */
package userx;

public final class GeometryUtils {

    public static double distance(ScreenPoint a, ScreenPoint b) {
        return Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }
}
