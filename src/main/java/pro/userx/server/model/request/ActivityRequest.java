/*
 * Holds one activity record: a unique id, an ActivityStats counter set, start and end Times, and a
 * manual screen-recording flag, each field marked with a @JsonName key. generate() builds a fresh
 * record, and refreshEndTimes() later swaps in a new end Times while the start stays fixed.
 */
package pro.userx.server.model.request;

import userx.CommonUtils;
import userx.JsonName;

public class ActivityRequest {

    @JsonName("uniqueId")
    private String uniqueId;

    @JsonName("stats")
    private ActivityStats stats;

    @JsonName("startTimes")
    private Times startTimes;

    @JsonName("endTimes")
    private Times endTimes;

    @JsonName("manualScreenRecording")
    private boolean manualScreenRecording;

    /**
     * Leaves every field at its default, nulls and false; only code inside the class or reflection
     * can call it.
     */
    private ActivityRequest() {
    }

    public ActivityRequest(String uniqueId, ActivityStats stats, Times startTimes, Times endTimes) {
        this.uniqueId = uniqueId;
        this.stats = stats;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
    }

    /**
     * Each call gets a new id from CommonUtils and new, separate stats and Times objects;
     * manualScreenRecording stays false.
     */
    public static ActivityRequest generate() {
        return new ActivityRequest(CommonUtils.generateUniqueId(), new ActivityStats(), new Times(), new Times());
    }

    public Times getEndTimes() {
        return endTimes;
    }

    public Times getStartTimes() {
        return startTimes;
    }

    public ActivityStats getStats() {
        return stats;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isManualScreenRecording() {
        return manualScreenRecording;
    }

    /**
     * Replaces the end Times object with a new one; startTimes, stats and the id are untouched.
     */
    public void refreshEndTimes() {
        this.endTimes = new Times();
    }

    public void setEndTimes(Times endTimes) {
        this.endTimes = endTimes;
    }

    public void setManualScreenRecording(boolean manualScreenRecording) {
        this.manualScreenRecording = manualScreenRecording;
    }

    public void setStartTimes(Times startTimes) {
        this.startTimes = startTimes;
    }

    public void setStats(ActivityStats stats) {
        this.stats = stats;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
