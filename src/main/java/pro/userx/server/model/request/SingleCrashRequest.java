/*
 * A crash report: the crash log text, an external id and an activity id, stamped during
 * construction with both wall-clock time and an elapsed-realtime tick. Equality and hashing use
 * only the crash log, so two reports with the same log text are equal whatever their ids or times.
 */
package pro.userx.server.model.request;

import userx.JsonName;
import userx.TimeUtils;

public class SingleCrashRequest {

    @JsonName("crashLog")
    private String crashLog;

    @JsonName("externalId")
    private String externalId;

    @JsonName("timestamp")
    private long timestamp;

    @JsonName("tick")
    private long tick;

    @JsonName("activityId")
    private String activityId;

    public SingleCrashRequest(String crashLog, String externalId, String activityId) {
        this.crashLog = crashLog;
        this.externalId = externalId;
        // timestamp comes from TimeUtils.now() and tick from TimeUtils.getElapsedRealtime(), both
        // read once, here.
        this.timestamp = TimeUtils.now();
        this.activityId = activityId;
        this.tick = TimeUtils.getElapsedRealtime();
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCrashLog() {
        return crashLog;
    }

    public String getExternalId() {
        return externalId;
    }

    public long getTick() {
        return tick;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SingleCrashRequest that = (SingleCrashRequest) o;

        // crashLog must be non-null on this instance before equals or hashCode is called, as both
        // dereference it; the other object's log may be null and then compares unequal.
        return crashLog.equals(that.crashLog);

    }

    @Override
    public int hashCode() {
        return crashLog.hashCode();
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCrashLog(String crashLog) {
        this.crashLog = crashLog;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
