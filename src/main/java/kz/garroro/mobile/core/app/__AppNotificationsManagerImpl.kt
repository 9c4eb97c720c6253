/*
 * Buffers persistent notifications until a callback takes them. Whenever a callback is attached,
 * buffered items are handed over, and only those it reports as processed are dropped from the
 * buffer.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.NotificationCallback

// todo need to delete
object __AppNotificationsManagerImpl : NotificationUnitInterface {
    private val notifications: MutableList<Notification> = mutableListOf()

    override var notificationCallback: NotificationCallback? = null
        set(value) {
            field = value

            // Assigning a callback replays the whole buffer at once. Assigning null just detaches
            // it.
            field?.fireNotifications(notifications) { processed ->
                notifications.removeAll(processed)
            }
        }

    override fun pushNotification(notification: Notification) {
        // A non-persistent notification pushed while no callback is set is lost.
        if (notification.persistent) {
            notifications += notification
        }

        notificationCallback?.fireNotifications(listOf(notification)) {
            notifications.removeAll(it)
        }
    }
}
