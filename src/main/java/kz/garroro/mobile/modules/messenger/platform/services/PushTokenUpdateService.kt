/*
 * Only on boot completion or after the app package is replaced, fetches the current Firebase
 * instance id and passes its token to pushStateController.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.messengerUnit

internal class PushTokenUpdateService : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        Log(this).info("receive action: ${intent?.action}")
        // A null intent gives a null action, which matches neither, so it returns too.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED &&
            intent?.action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            return
        }

        @Suppress("DEPRECATION")
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object :OnCompleteListener<InstanceIdResult>{
            override fun onComplete(it: Task<InstanceIdResult>) {
                // A failed lookup only logs the exception, and updatePushToken is not called.
                if (!it.isSuccessful) {
                    Log(this@PushTokenUpdateService).info("Failed to get token", it.exception)
                    return
                }
                // A null result passes null to updatePushToken.
                messengerUnit.pushStateController.updatePushToken(it.result?.token)
            }

        })
    }
}
