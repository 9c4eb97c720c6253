/*
 * Entry point for showing a messenger push. It picks a PushNotificationFactory from the payload's
 * type and, on API 26+, ensures a channel group and a per-conversation channel exist. It then lets
 * the factory post the child notification. On API 24+ it also posts a group summary keyed by the
 * conversation, so children bundle under it. Older releases get only the child notification.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import java.util.EnumMap
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.util.android.Res

object NotificationFactory {

    private val GROUP_NAME = Res.string(R.string.app_name)
    private const val GROUP_ID = "garroro-notification-channel-group"

    /**
     * All four NotificationType values are mapped, so the Default fallback in factoryFor only
     * matters if a value is added without an entry.
     */
    private val pushFactories = EnumMap<NotificationType, PushNotificationFactory>(NotificationType::class.java).apply {
        put(NotificationType.DEFAULT, DefaultPushNotificationFactory)
        put(NotificationType.ICON, IconPushNotificationFactory)
        put(NotificationType.IMAGE, ImagePushNotificationFactory)
        put(NotificationType.TRANSFER, TransferReplyNotificationFactory)
    }

    private fun factoryFor(type: String?): PushNotificationFactory {
        val notificationType = NotificationType.fromStringValue(type)
        return pushFactories[notificationType] ?: DefaultPushNotificationFactory
    }

    /**
     * The summary has no mark-as-read action and opens SingleActivity without group extras.
     * InboxStyle shows only the latest body, since each call rebuilds the summary from scratch.
     */
    private fun updateNotificationSummary(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        val intent = Intent(context, SingleActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            setAction(System.currentTimeMillis().toString())
        }

        val summaryNotificationBuilder = NotificationCompat.Builder(context, notificationData.groupId)
            .setSubText(notificationData.title)
            .setColor(ContextCompat.getColor(context, R.color.garroro_red))
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setGroup(notificationData.groupId)
            .setStyle(
                NotificationCompat.InboxStyle()
                    .addLine(notificationData.body)
            )
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setAutoCancel(true)
            .setGroupSummary(true)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)

        val summaryNotification = summaryNotificationBuilder.build()
        // The id comes from the group id's hash, so each conversation has one summary that every
        // new message replaces, separate from child notificationIds.
        manager.notify(notificationData.groupId.hashCode(), summaryNotification)
    }

    fun createNotification(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        val notification = notificationData.notification
        val factory: PushNotificationFactory = factoryFor(notification?.type)

        // Child is posted before the summary, so the group has a member when the summary appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val group = NotificationChannelGroup(GROUP_ID, GROUP_NAME)
                manager.createNotificationChannelGroup(group)
                // One channel per conversation, with id groupId and the group name shown in
                // settings. An existing channel is passed back unchanged; Android ignores
                // importance changes on channels that already exist.
                var channelConversations = manager.getNotificationChannel(notificationData.groupId)
                if (channelConversations == null) {
                    channelConversations =
                        NotificationChannel(
                            notificationData.groupId,
                            notificationData.groupName,
                            NotificationManager.IMPORTANCE_HIGH
                        )
                    channelConversations.setShowBadge(true)
                    channelConversations.enableVibration(true)
                    channelConversations.group = GROUP_ID
                }
                manager.createNotificationChannel(channelConversations)
            }
            factory.createUpdatable(context, notificationData, manager)
            updateNotificationSummary(context, notificationData, manager)
        } else {
            factory.createUpdatable(context, notificationData, manager)
        }
    }
}
