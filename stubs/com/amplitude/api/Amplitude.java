// Stand-in for com.amplitude:android-sdk: a plain stand-in for the analytics service, which can't
// be reached from here (the app uploads every event at once). It keeps no events.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
