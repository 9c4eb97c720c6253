package pro.userx.server.model.request;

import userx.JsonName;
import userx.TimeUtils;

/**
 * A moment, as both the monotonic tick that events are ordered by and the wall-clock time.
 */
public class Times {
    @JsonName("tick")
    private long tick;
    @JsonName("timestamp")
    private long timestamp;

    public Times() {
        this.tick = TimeUtils.getElapsedRealtime();
        this.timestamp = TimeUtils.now();
    }

    public long getTick() {
        return tick;
    }
}
