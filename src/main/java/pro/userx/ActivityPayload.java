package pro.userx;

import pro.userx.server.model.request.ActivityRequest;

import userx.EventBatch;
import userx.ViewHit;

/**
 * One entry of the SDK's work queues: the activity record it belongs to, its kind, and for clicks
 * and swipes the touch points and the view they hit.
 */
public class ActivityPayload {
    private final ActivityRequest request;
    private final ActivityListener listener;
    private final EventBatch sessionData;
    private final ViewHit sessionConfig;
    private final long time;

    public ActivityPayload(ActivityRequest request, ActivityListener listener, long time) {
        this.request = request;
        this.listener = listener;
        this.sessionData = null;
        this.sessionConfig = null;
        this.time = time;
    }

    public ActivityPayload(ActivityRequest request, ActivityListener listener, EventBatch sessionData, ViewHit sessionConfig) {
        this.request = request;
        this.listener = listener;
        this.sessionData = sessionData;
        this.sessionConfig = sessionConfig;
        this.time = 0;
    }

    public ActivityRequest getRequest() {
        return request;
    }

    public ActivityListener getListener() {
        return listener;
    }

    public EventBatch getSessionData() {
        return sessionData;
    }

    public ViewHit getSessionConfig() {
        return sessionConfig;
    }
}
