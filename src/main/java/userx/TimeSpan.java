/*
 * Named interval with a start time set at construction and an end time of -1 until setEndTime is
 * called, so -1 marks a span that has not ended.
 */
package userx;

public class TimeSpan {
    private long endTime = -1, startTime;
    private String name;

    public TimeSpan(String name, long startTime) {
        this.name = name;
        this.startTime = startTime;
    }

    public String getName() {
        return this.name;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }
}
