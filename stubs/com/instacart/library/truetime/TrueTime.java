// Stand-in for com.instacart.library:truetime (not served here), in the shortened member names that
// the bundled userx SDK calls. No NTP server can be reached from here: initializing takes the
// system clock as the true time.
package com.instacart.library.truetime;

import android.content.Context;

import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile boolean initialized;

    /** The shared client. */
    public static TrueTime c() {
        return INSTANCE;
    }

    /** NTP host. */
    public TrueTime c(String ntpHost) {
        return this;
    }

    /** Connection timeout, ms. */
    public TrueTime b(int timeoutMs) {
        return this;
    }

    /** Cache of the synced time. */
    public TrueTime a(Context context) {
        return this;
    }

    /** Largest round trip accepted, ms. */
    public TrueTime a(int delayMs) {
        return this;
    }

    /** Syncs: here, with the system clock. */
    public void e() {
        initialized = true;
    }

    /** Clears the synced time. */
    public static void d() {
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
