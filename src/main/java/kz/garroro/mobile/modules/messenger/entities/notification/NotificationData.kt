/*
 * Bundles what one message notification needs: ids, title, body text, group details, the optional
 * Notification and a notify policy value.
 */
package kz.garroro.mobile.modules.messenger.entities.notification

import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

data class NotificationData(
    val notificationId: Int,
    val messageId: String,
    val title: String?,
    val body: CharSequence,
    val groupId: String,
    val groupName: String,
    val groupInfo: GroupInfo,
    val notification: Notification?,
    val notifyPolicy: Int
)
