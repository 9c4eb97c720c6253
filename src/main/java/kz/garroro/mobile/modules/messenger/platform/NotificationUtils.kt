package kz.garroro.mobile.modules.messenger.platform

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.entities.notification.factories.NotificationFactory

/**
 * Shows and cancels the messenger's notifications. A message's notification is posted under the
 * hash of its message id, a group's summary under the hash of its group id.
 */
class NotificationUtils {

    private val manager: NotificationManager
        get() = App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun isNotificationAvailable(): Boolean = NotificationManagerCompat.from(App.context).areNotificationsEnabled()

    fun showNotification(data: NotificationData) {
        NotificationFactory.createNotification(App.context, data, manager)
    }

    /**
     * Cancels one message's notification, and the group's summary once no other notification of
     * the group is left.
     */
    fun cancelNotification(messageId: String, groupId: String) {
        val manager = manager
        manager.cancel(messageId.hashCode())
        if (manager.activeNotifications.none { it.notification.group == groupId && it.id != groupId.hashCode() && it.id != messageId.hashCode() }) {
            manager.cancel(groupId.hashCode())
        }
    }

    /**
     * Cancels every notification of the group and its summary (the notification posted under the
     * id's hash).
     */
    fun cancelGroupNotifications(groupId: String) {
        val manager = manager
        manager.activeNotifications.filter { it.notification.group == groupId }.forEach { manager.cancel(it.id) }
        manager.cancel(groupId.hashCode())
    }

    fun resetAllNotifications(): DeferredResult<Unit> {
        manager.cancelAll()
        return DeferredResult.resolved(Unit)
    }
}
