/*
 * Handles notification actions delivered as intents. It marks the message as read, then either
 * sends a transfer reply or logs a marked-as-read event. The companion constants are the extra
 * keys and the action value that senders of the intent must use. IntentService runs onHandleIntent
 * on a worker thread.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import android.app.IntentService
import android.content.Intent
import kz.garroro.mobile.modules.messenger.analytics.events.NotificationMarkedAsReadEvent
import kz.garroro.mobile.modules.messenger.analytics.events.NotificationTransferReplyEvent
import kz.garroro.mobile.modules.messenger.controller.reply.model.TransferReplyData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

internal class NotificationActionIntentService : IntentService("NotificationService") {

    companion object {
        const val MESSAGE_ID = "kz.garroro.mobile.NotificationService#MessageId"
        const val GROUP_ID = "kz.garroro.mobile.NotificationService#GroupId"
        const val NOTIFICATION_ID = "kz.garroro.mobile.NotificationService#NotificationId"
        const val NOTIFICATION_ACTION = "kz.garroro.mobile.NotificationService#NotificationAction"
        const val TRANSFER_REPLY_ACTION = "kz.garroro.mobile.NotificationService#Transfer"
        const val NOTIFICATION_GROUP_INFO = "kz.garroro.mobile.NotificationService#NotificationAnalytics"
        const val NOTIFY_POLICY = "kz.garroro.mobile.NotificationService#NotifyPolicy"
    }

    /**
     * Sends the analytics event first, then hands the message id to transferReplyController.
     */
    private fun handleTransferReply(
        group: String,
        messageId: String,
        analytics: Map<String, String?>
    ) {
        NotificationTransferReplyEvent(messageId, group, analytics).send()
        messengerUnit.transferReplyController.sendReply(
            TransferReplyData(messageId)
        )
    }

    override fun onHandleIntent(intent: Intent?) {
        val messageId = intent?.getStringExtra(MESSAGE_ID)
        val groupId = intent?.getStringExtra(GROUP_ID)
        val groupInfo = intent?.getParcelableExtra<GroupInfo>(NOTIFICATION_GROUP_INFO)

        // All three extras must be present; if any is missing, the intent is ignored and nothing
        // is marked read.
        if (messageId != null && groupId != null && groupInfo != null) {
            // Runs before the branch, so a transfer reply also marks the message read. A missing
            // NOTIFY_POLICY extra passes 0.
            messengerUnit.pushController.setMessageAsRead(
                messageId,
                groupId,
                intent.getIntExtra(NOTIFY_POLICY, 0)
            )
            // Any other action value, or none at all, falls through to the marked-as-read branch.
            if (intent.getStringExtra(NOTIFICATION_ACTION) == TRANSFER_REPLY_ACTION) {
                this@NotificationActionIntentService.handleTransferReply(
                    groupInfo.name,
                    messageId,
                    groupInfo.analytics ?: mapOf()
                )
            } else {
                // Unlike the transfer branch, analytics is passed as it stands, with no empty-map
                // fallback.
                NotificationMarkedAsReadEvent(messageId, groupInfo.name, groupInfo.analytics).send()
            }
        }
    }
}
