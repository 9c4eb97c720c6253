/*
 * Turns an incoming PushMessage into NotificationData, then decides separately whether to show it
 * and whether to report delivery. A notification is shown only when three things hold: the
 * notifyPolicy has the SHOW_PUSH bit, the push state is ENABLED, and the message is new. The
 * delivery event depends only on isMessageNew. On SDK M and lower, the active notification is also
 * recorded through pushController.
 */
package kz.garroro.mobile.modules.messenger.notification

import android.os.Build
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.analytics.events.PushDeliveredEvent
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

class NotifyManager {

    /**
     * Bit mask 2 (binary 10), tested against the push's notifyPolicy.
     */
    private val SHOW_PUSH = 1 shl 1

    private fun applyNotification(data: NotificationData, isMessageNew: Boolean) {
        val controller = messengerUnit.pushStateController
        if (controller.data.pushState == PushState.ENABLED && isMessageNew) {
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                App.actor.async {
                    messengerUnit.pushController.setActiveNotification(data.groupId, data.messageId)
                }
            }
            notify(data)
        }
    }

    private fun canApplyPush(notifyPolicy: Int): Boolean {
        // The infix and binds tighter than !=, so this reads (notifyPolicy and 2) != 0. A policy
        // of 3 gives 2 and shows; a policy of 1 gives 0 and does not.
        return notifyPolicy and SHOW_PUSH != 0
    }

    private fun notify(notification: NotificationData) {
        messengerUnit.notifyUtils.showNotification(notification)
    }

    private fun toNotificationData(push: PushMessage): NotificationData {
        // The notification id is the hash of the message id, so the same message always maps to
        // the same id.
        val id = push.body.id.hashCode()
        val messageId = push.body.id
        // A blank title such as "" or "  " gives null. A missing notification or title falls back
        // to the group name.
        val title =
                if (push.notification?.title?.isBlank() == true) null
                else push.notification?.title ?: push.group.name
        val message = push.body.text.toHtml()
        val groupId = push.group.id
        val groupName = push.group.name
        val groupInfo = GroupInfo(
            id = push.group.id,
            name = push.group.name,
            source = PushNavigationSource.PUSH,
            analytics = push.analytics ?: mapOf(),
            bgColor = push.group.style.bgColor,
            iconUrl = push.group.style.formatIconUrl()
        )
        return NotificationData(
            notificationId = id,
            messageId = messageId,
            title = title,
            body = message,
            groupId = groupId,
            groupName = groupName,
            groupInfo = groupInfo,
            notification = push.notification,
            notifyPolicy = push.body.notifyPolicy
        )
    }

    fun apply(push: PushMessage, isMessageNew: Boolean) {
        val data = toNotificationData(push)
        if (canApplyPush(push.body.notifyPolicy)) {
            applyNotification(data, isMessageNew)
        }
        if (isMessageNew) {
            // Sent for every new message, even when the policy bit or the push state kept it from
            // being shown.
            PushDeliveredEvent(data.messageId, data.groupInfo.name, data.groupInfo.analytics ?: mapOf()).send()
        }
    }
}
