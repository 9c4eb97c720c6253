/*
 * Delivers notifications through a weakly held Actor. Each non-empty batch is scheduled on it and
 * filtered by notificationProcess. Accepted ones go to processedCallback.
 */
package kz.garroro.mobile.core

import java.lang.ref.WeakReference

class NotificationCallback(receiver: Actor, private val notificationProcess: (Notification) -> Boolean) {

    private val receiverRef: WeakReference<Actor?> = WeakReference<Actor?>(receiver)

    fun fireNotifications(notifications: List<Notification>, processedCallback: (List<Notification>) -> Unit) {
        if (notifications.isNotEmpty()) {
            // If the receiver has been collected, the batch is dropped silently.
            receiverRef.get()?.schedule {
                notifications.filter { notificationProcess(it) }
                        .takeIf { it.isNotEmpty() }
                        ?.let(processedCallback)
            }
        }
    }
}
