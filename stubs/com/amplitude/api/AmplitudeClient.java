// Stand-in for com.amplitude:android-sdk: the client; it sends and keeps no events.
package com.amplitude.api;

import android.content.Context;

import org.json.JSONObject;

public class AmplitudeClient {
    private int eventUploadThreshold;
    private String userId;
    private String deviceId;

    public AmplitudeClient initialize(Context context, String apiKey) {
        return this;
    }

    public int getEventUploadThreshold() {
        return eventUploadThreshold;
    }

    public void setEventUploadThreshold(int eventUploadThreshold) {
        this.eventUploadThreshold = eventUploadThreshold;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void identify(Identify identify) {
    }

    /**
     * Empty here, while the library's client queues each event and uploads it to the service.
     */
    public void logEvent(String eventType, JSONObject eventProperties) {
    }
}
