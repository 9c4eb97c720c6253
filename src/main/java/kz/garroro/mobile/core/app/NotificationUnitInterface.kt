/*
 * Contract for pushing notifications and for attaching the callback that receives them. The
 * __AppNotificationsManagerImpl singleton implements it.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.NotificationCallback

interface NotificationUnitInterface {
    fun pushNotification(notification: Notification)

    var notificationCallback: NotificationCallback?
}
