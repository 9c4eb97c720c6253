/*
 * Consumer loop that drains a BlockingQueue of activity payloads and uploads click and swipe
 * events. Each CLICK or SWIPE payload is stripped of detail when UserXCore reports the session as
 * not sampled, then turned into a SingleClickRequest or SwipeRequest sent through RequestSender,
 * followed by its activity request. Payloads of any other kind are dropped without sending
 * anything.
 */
package userx;

import java.util.concurrent.BlockingQueue;

import pro.userx.ActivityListener;
import pro.userx.ActivityPayload;
import pro.userx.server.model.request.SingleClickRequest;
import pro.userx.server.model.request.SwipeRequest;

public class TaskWorker implements Runnable {
    private BlockingQueue<ActivityPayload> queue;
    private String sessionId = null;

    public TaskWorker(BlockingQueue blockingQueue) {
        this.queue = blockingQueue;
    }

    /**
     * Sampled sessions pass untouched; otherwise the config data is cleared and every event's
     * relative coordinates are zeroed, so the request built afterwards carries none of them.
     */
    private void resetTaskData(ActivityPayload activityPayload) {
        if (!UserXCore.isSampled()) {
            if (activityPayload.getSessionConfig() != null) {
                activityPayload.getSessionConfig().setData(null);
            }
            if (activityPayload.getSessionData() != null && activityPayload.getSessionData().getItems() != null) {
                for (SessionEvent sessionEvent : activityPayload.getSessionData().getItems()) {
                    sessionEvent.setRelativeX(0);
                    sessionEvent.setRelativeY(0);
                }
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // take blocks until a payload arrives; an interruption while waiting lands in the
                // outer catch and ends the loop.
                ActivityPayload activityPayload = this.queue.take();
                try {
                    String str;
                    if (activityPayload.getListener() == ActivityListener.CLICK) {
                        resetTaskData(activityPayload);
                        str = activityPayload.getRequest().getUniqueId();
                        // A click uses only the first event's position and time; null session data
                        // throws here and is logged by the inner catch.
                        SessionEvent first = activityPayload.getSessionData().first();
                        RequestSender.send(str, new SingleClickRequest(CommonUtils.getScreenOrientation(UserXCore.getApplication()), UserXCore.getSessionCount(), str, first.getX(), first.getY(), this.sessionId, first.getTime(), activityPayload.getSessionConfig()));
                    } else if (activityPayload.getListener() == ActivityListener.SWIPE) {
                        resetTaskData(activityPayload);
                        str = activityPayload.getRequest().getUniqueId();
                        EventBatch sessionData = activityPayload.getSessionData();
                        SessionEvent first2 = sessionData.first();
                        // A swipe runs from the first event to the last, taking both positions and
                        // both times.
                        SessionEvent last = sessionData.getLast();
                        RequestSender.send(str, new SwipeRequest(CommonUtils.getScreenOrientation(UserXCore.getApplication()), UserXCore.getSessionCount(), str, first2.getX(), first2.getY(), last.getX(), last.getY(), first2.getTime(), last.getTime(), activityPayload.getSessionConfig()));
                    } else {
                        // Skipping here also skips sendActivity below.
                        continue;
                    }
                    RequestSender.sendActivity(activityPayload.getRequest());
                } catch (Throwable th) {
                    // A failure in one payload is logged and the loop moves on to the next.
                    Logger.log("save task", th);
                }
            }
        } catch (Throwable th2) {
            Logger.log("save task", th2);
        }
    }
}
