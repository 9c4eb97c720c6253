/*
 * Turns each battery broadcast into a whole percent and passes it to UserXCore.setSessionCount.
 */
package userx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery level (percent) that events are sent with.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras default to -1 and are skipped, as is a zero scale; integer division
        // truncates, e.g. level 37 of scale 50 gives 74.
        if (level >= 0 && scale > 0) {
            UserXCore.setSessionCount(level * 100 / scale);
        }
    }
}
