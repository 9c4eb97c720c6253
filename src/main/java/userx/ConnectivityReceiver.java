/*
 * Maps each connectivity broadcast to a NetworkType, taken from the active network, and hands it
 * to UserXCore.setNetworkType.
 */
package userx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pro.userx.server.model.request.NetworkType;

/**
 * Records each change of the connection as an event of the session.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            NetworkType type;
            // No active network, or one that is not connected, counts as NONE.
            if (info == null || !info.isConnected()) {
                type = NetworkType.NONE;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetworkType.WIFI;
            } else {
                // Every connected type other than Wi-Fi, e.g. Ethernet, counts as MOBILE.
                type = NetworkType.MOBILE;
            }
            UserXCore.setNetworkType(type);
        } catch (Exception e) {
            Logger.error("ConnectivityReceiver", e);
        }
    }
}
