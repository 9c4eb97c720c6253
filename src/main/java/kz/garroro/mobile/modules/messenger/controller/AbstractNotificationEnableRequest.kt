/*
 * Opens the system notification settings for this app, then either enables push or resyncs push
 * state when that screen returns. run does nothing unless the actor resolves to an activity.
 */
package kz.garroro.mobile.modules.messenger.controller

import android.content.Intent
import android.os.Build
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.messenger.messengerUnit

abstract class AbstractNotificationEnableRequest(actor: Actor? = null): PlatformRequest<Unit>(actor) {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code and data are ignored; only whether notifications are now available picks
        // the branch.
        if (messengerUnit.notifyUtils.isNotificationAvailable()) {
            actor?.asActivity()?.lockAsync {
                messengerUnit.pushStateController.enablePushAsync()
            }
        } else {
            messengerUnit.pushStateController.syncState()
        }
    }

    override fun run() {
        val activity = actor?.asActivity() ?: return
        val intent = Intent()
        // Above API 25 the settings screen takes the package from the public extra; older versions
        // take the app_package and app_uid extras.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", App.context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", App.context.packageName)
            intent.putExtra("app_uid", App.context.applicationInfo.uid)
        }
        activity.startActivityForResult(intent, 16)
    }
}
