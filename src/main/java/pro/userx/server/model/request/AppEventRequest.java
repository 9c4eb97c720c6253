/*
 * An app event request: the device and app fields of BaseApiRequest plus an event type and an
 * optional string payload.
 */
package pro.userx.server.model.request;

import android.content.Context;

import userx.JsonName;

public class AppEventRequest extends BaseApiRequest {

    @JsonName("event")
    private AppEventType event;

    @JsonName("payload")
    private String payload;

    /**
     * The super call gathers device data during construction; the event starts as BECOME_ACTIVE
     * and payload stays null until set.
     */
    public AppEventRequest(Context context) {
        super(context);
        this.event = AppEventType.BECOME_ACTIVE;
    }

    public AppEventType getEvent() {
        return event;
    }

    public String getPayload() {
        return payload;
    }

    public void setEvent(AppEventType event) {
        this.event = event;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

}
