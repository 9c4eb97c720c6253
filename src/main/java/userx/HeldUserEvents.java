package userx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.ClientParamsRequest;

public class HeldUserEvents {
  /**
   * Events queued before an activity request exists; wrapped in a synchronized list because
   * holdEvent and applyHeldEvents may run on different threads.
   */
  private static final List<ClientParamsRequest> heldEvents = Collections.synchronizedList(new ArrayList<>());

  public static void applyHeldEvents() {
    ActivityRequest activityRequest = UserXCore.getActivityRequest();
    if (activityRequest == null) {
      return;
    }
    boolean wasEvents = false;
    try {
      List<ClientParamsRequest> snapshot = new ArrayList<>(heldEvents);
      for (ClientParamsRequest event : snapshot) {
        // Only events within 5000 ticks of the activity start, or marked persistent, are attached;
        // all others are dropped by the removal below.
        if (Math.abs(activityRequest.getStartTimes().getTick() - event.tick) < 5000 || event.persistent) {
          long offset = 600;
          if (CommonUtils.safeEquals("USERX_MANUAL_VIDEO_RECORD_STOP", event.getFirstArg()) ||
                      CommonUtils.safeEquals("USERX_MANUAL_VIDEO_RECORD_START", event.getFirstArg())) {
            // Manual video record start/stop markers are pinned exactly to the activity start,
            // while other events land 600 after it.
            offset = 0;
          }
          event.setTick(activityRequest.getStartTimes().getTick() + offset);
          event.setActivityId(activityRequest.getUniqueId());
          RequestSender.queueParams(activityRequest.getUniqueId(), event);
          wasEvents = true;
          Logger.debug("UserEventsService", "applied holded event " + "(firstArg: " + event.getFirstArg() + ")");
        }
      }
      if (wasEvents) {
        // One activity update after the loop, and only if something was attached.
        RequestSender.sendActivity(activityRequest);
      }
      // Removal happens only when the loop completes; if an exception is thrown, the held events
      // stay queued for the next call.
      heldEvents.removeAll(snapshot);
    } catch (Exception e) {
      Logger.error("UserEventsService", "Unable to applyHoldedEventsToActivity!", e);
    }
  }

  public static void holdEvent(ClientParamsRequest clientParamsRequest) {
    Logger.debug("UserEventsService", "hold event " + "(firstArg: " + clientParamsRequest.getFirstArg() + ")");
    heldEvents.add(clientParamsRequest);
  }
}
