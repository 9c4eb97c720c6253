package userx;

/**
 * One touch point of a gesture, with its time.
 */
public class SessionEvent extends ScreenPoint {
    private long time;

    public SessionEvent(int x, int y, long time) {
        super(x, y);
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTimestamp(long time) {
        this.time = time;
    }

    /**
     * Moves the point; TaskWorker sets 0 to keep where the user tapped out of the recording.
     */
    public void setRelativeX(int x) {
        this.x = x;
    }

    public void setRelativeY(int y) {
        this.y = y;
    }
}
