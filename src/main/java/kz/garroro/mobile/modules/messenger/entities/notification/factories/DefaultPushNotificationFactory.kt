/*
 * Builds and posts the base notification for a messenger push. createBuilder assembles title,
 * body, group, the dismiss and tap intents and an optional mark-as-read action, then returns the
 * builder without posting it. The icon and image factories take that builder, decorate it and call
 * notify themselves. createUpdatable is the plain path that posts the builder at once.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.platform.services.NotificationActionIntentService
import kz.garroro.mobile.modules.messenger.platform.services.NotificationCancelReceiver
import kz.garroro.mobile.utils.UrlWrap

object DefaultPushNotificationFactory : PushNotificationFactory {

    fun createBuilder(
        context: Context,
        notificationData: NotificationData,
        addMarkAsReadAction: Boolean
    ): NotificationCompat.Builder {
        // The label follows the app preference rather than the system locale: Locale.KZ gets
        // mark_as_read_kk and any other value gets mark_as_read.
        val actionReadLabel = if (AppPreferences.locale == Locale.KZ)
            context.resources.getString(R.string.mark_as_read_kk)
        else
            context.resources.getString(R.string.mark_as_read)

        // Sent when the user dismisses the notification, carrying the group id. The timestamp
        // action makes this Intent unequal under Intent.filterEquals, which ignores extras, so the
        // PendingIntent is not matched to one made for another notification.
        val iBroadcast = Intent(context, NotificationCancelReceiver::class.java).apply {
            putExtra("kz.garroro.mobile.modules.messenger.platform.services#GroupId", notificationData.groupId)
            action = System.currentTimeMillis().toString()
        }


        // Default tap target: reopens SingleActivity with the activities above it cleared,
        // carrying the group info. The timestamp action keeps it apart from earlier intents that
        // share request code 0.
        val iMessenger = Intent(context, SingleActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            action = System.currentTimeMillis().toString()
            putExtra("kz.garroro.mobile.MessengerActivity#Group", notificationData.groupInfo)
        }
        val requestId: Int = 0
        val pendingIntentFlags: Int = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        // This is a var because a trusted targetUrl below replaces it. FLAG_ONE_SHOT lets the tap
        // fire once, and FLAG_IMMUTABLE stops the sender from altering the intent.
        var pendingIntent: PendingIntent = PendingIntent.getActivity(context, requestId, iMessenger, pendingIntentFlags)

        // The tap opens the URL as ACTION_VIEW only when UrlWrap reports it trusted; here the data
        // URI, not a timestamp, distinguishes the intent. An absent or untrusted URL keeps the
        // messenger intent.
        notificationData.notification?.targetUrl?.let {
            val urlWrap = UrlWrap.wrap(it)
            if (urlWrap.isTrusted(null)) {
                val iWebView = Intent(context, SingleActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    data = Uri.parse(it)
                    action = Intent.ACTION_VIEW
                    putExtra("kz.garroro.mobile.Notification", true)
                    putExtra("kz.garroro.mobile.NotificationGroupName", notificationData.groupName)
                    putExtra("kz.garroro.mobile.NotificationMessageId", notificationData.messageId)
                    putExtra("kz.garroro.mobile.NotificationNotifyPolicy", notificationData.notifyPolicy)
                    putExtra("kz.garroro.mobile.NotificationType", notificationData.groupInfo.analytics?.get("type"))
                    putExtra("kz.garroro.mobile.NotificationGroupInfo", notificationData.groupInfo)
                }
                pendingIntent = PendingIntent.getActivity(context, 0, iWebView, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            }
        }

        // The group id serves as both channel id and group key, matching the channel that
        // NotificationFactory creates. GROUP_ALERT_CHILDREN lets this child alert while the
        // summary stays silent.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, notificationData.groupId)
            .setColor(ContextCompat.getColor(context, R.color.garroro_red))
            .setContentTitle(notificationData.title)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setContentText(notificationData.body)
            .setGroup(notificationData.groupId)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDeleteIntent(PendingIntent.getBroadcast(context, 1, iBroadcast, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(notificationData.title)
                    .bigText(notificationData.body)
            )
            .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            .setContentIntent(pendingIntent)

        // Starts NotificationActionIntentService with the group, message, policy and group info.
        // Request code 101 keeps this PendingIntent apart from the tap and delete intents.
        if (addMarkAsReadAction) {
            val iIntent = Intent(context, NotificationActionIntentService::class.java).apply {
                putExtra("kz.garroro.mobile.NotificationService#GroupId", notificationData.groupId)
                putExtra("kz.garroro.mobile.NotificationService#MessageId", notificationData.messageId)
                putExtra("kz.garroro.mobile.NotificationService#NotifyPolicy", notificationData.notifyPolicy)
                putExtra("kz.garroro.mobile.NotificationService#NotificationAnalytics", notificationData.groupInfo)
                action = System.currentTimeMillis().toString()
            }

            val rIntent: PendingIntent = PendingIntent.getService(
                context,
                101,
                iIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            builder.addAction(R.drawable.ic_invisible, actionReadLabel, rIntent)
        }

        return builder
    }

    override fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        manager.notify(notificationData.notificationId, createBuilder(context, notificationData, true).build())
    }
}
