/*
 * Each push factory builds its notification from NotificationData and posts it through the given
 * manager.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.content.Context
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData

interface PushNotificationFactory {
    fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager)
}
