/*
 * Turns system key presses and capture notices into custom "SYSTEM_EVENT" events tracked through
 * the UserX API. Key handling runs only while UserXCore.isUploadOnWifi() is true, and only for
 * Back and the two volume keys. Releasing Back records lastHomePressTime. onHomePressed reads that
 * time and logs only when more than a second has passed since then. The screenshot and
 * skip-capture reports do not check the flag.
 */
package userx;

import android.view.KeyEvent;

import java.util.concurrent.atomic.AtomicLong;

public class SystemKeyEvents {

    private static final AtomicLong lastHomePressTime = new AtomicLong(0);

    public static void onHomePressed() {
        if (!UserXCore.isUploadOnWifi()) {
            return;
        }
        long current = System.currentTimeMillis();
        long last = lastHomePressTime.get();
        // Example: Back released at t, then Home at t+500 ms, gives no log; Home at t+1500 ms
        // logs. onHomePressed never updates the timestamp itself.
        if (current - last > 1000) {
            Logger.debug("SystemEventsService", "onHomePressed");
        }
    }

    public static void onKeyEvent(KeyEvent event) {
        if (!UserXCore.isUploadOnWifi()) {
            return;
        }
        // Down events and key repeats are ignored, so a held key produces one event, on release.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            if (UserXCore.isUploadOnWifi() && keyCode == KeyEvent.KEYCODE_BACK) {
                Logger.debug("SystemEventsService", "onSystemKeyClicked: KEYCODE_BACK");
                lastHomePressTime.set(System.currentTimeMillis());
                sendEvent("KEY_PRESSED", "BACK");

            } else if (UserXCore.isUploadOnWifi() && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                Logger.debug("SystemEventsService", "onSystemKeyClicked: KEYCODE_VOLUME_UP");
                sendEvent("KEY_PRESSED", "VOLUME_UP");

            } else if (UserXCore.isUploadOnWifi() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                Logger.debug("SystemEventsService", "onSystemKeyClicked: KEYCODE_VOLUME_DOWN");
                sendEvent("KEY_PRESSED", "VOLUME_DOWN");

            }
        }
    }

    private static void sendEvent(String type, String data) {
        // The category is fixed and type and data pass through, e.g. ("SYSTEM_EVENT",
        // "KEY_PRESSED", "BACK").
        UserXCore.getApi().trackCustomEvent("SYSTEM_EVENT", type, data);
    }


    public static void onSkipScreenCapture() {
        sendEvent("SKIP_SCREEN_CAPTURE", "NOT_ENOUGH_SPACE");
    }


    public static void onScreenShotTaken() {
        Logger.debug("SystemEventsService", "onScreenShotTaken");
        sendEvent("SCREENSHOT_TAKEN", "SCREENSHOT_TAKEN");
    }

}
