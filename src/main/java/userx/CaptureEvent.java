/*
 * Mutable record of one captured event: a time, an arbitrary payload, the Activity it came from
 * and a string tag. The constructor sets all four, while the listener starts as null and is filled
 * later through setListener; only the time and the listener can change afterwards.
 */
package userx;

import android.app.Activity;

public class CaptureEvent {
    private long time;
    private Object payload;
    private TripleHolder listener;
    private Activity activity;
    private String tag;

    public CaptureEvent(long time, Object payload, Activity activity, String tag) {
        this.time = time;
        this.payload = payload;
        this.activity = activity;
        this.tag = tag;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setListener(TripleHolder listener) {
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    public Object getPayload() {
        return payload;
    }

    public TripleHolder getListener() {
        return listener;
    }

    public long getTime() {
        return time;
    }
}
