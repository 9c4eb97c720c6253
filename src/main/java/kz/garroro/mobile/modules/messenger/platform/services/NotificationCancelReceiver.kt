/*
 * Given a group id, cancels the notification whose id is that group id's hash. It does so only if
 * that notification is active and at most one active notification carries the group key.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import kz.garroro.mobile.common.checkNotNull

internal class NotificationCancelReceiver : BroadcastReceiver() {

    companion object {
        const val GROUP_ID = "kz.garroro.mobile.modules.messenger.platform.services#GroupId"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val groupId = intent?.getStringExtra(GROUP_ID)
        // Returns early when checkNotNull yields null.
        val (notificationContext, id) = checkNotNull(context, groupId)?: return
        val notificationId = id.hashCode()
        // удаляем нотификашку, только если она последняя в своей группе
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val manager = notificationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            val activeNotifications = manager?.activeNotifications
            // With three active notifications in the group, left is 3 and nothing is cancelled. A
            // null manager gives 0 here and a null notification below.
            val left = activeNotifications?.count { it.notification.group == id } ?: 0
            // singleOrNull gives null when no active notification has this id, or when more than
            // one does.
            val notification = activeNotifications?.singleOrNull { it.id == notificationId }
            if (notification != null && left <= 1) {
                manager?.cancel(notificationId)
            }
        }
    }
}
