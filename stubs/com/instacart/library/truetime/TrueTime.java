// Stand-in for com.instacart.library:truetime (not served here), with the members that the bundled
// userx SDK calls. No NTP server can be reached from here: initializing takes the system clock as
// the true time.
package com.instacart.library.truetime;

import android.content.Context;

import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile boolean initialized;

    /** The shared client. */
    public static TrueTime build() {
        return INSTANCE;
    }

    /** NTP host. */
    public TrueTime withNtpHost(String ntpHost) {
        return this;
    }

    /** Connection timeout, ms. */
    public TrueTime withConnectionTimeout(int timeoutMs) {
        return this;
    }

    /** Cache of the synced time. */
    public TrueTime withSharedPreferencesCache(Context context) {
        return this;
    }

    /** Largest round trip accepted, ms. */
    public TrueTime withServerResponseDelayMax(int delayMs) {
        return this;
    }

    /** Syncs: here, with the system clock. */
    public void initialize() {
        initialized = true;
    }

    /** Clears the synced time. */
    public static void clearCachedInfo() {
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("TrueTime was not initialized");
        }
        return new Date();
    }
}
