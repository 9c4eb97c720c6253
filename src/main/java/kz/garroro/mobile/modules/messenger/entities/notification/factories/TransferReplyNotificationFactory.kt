/*
 * Posts a push notification with one action button that sends the message's identifiers and a
 * transfer action to NotificationActionIntentService. The notification is shown at once without
 * waiting for an image. When the payload carries an icon URL, a circle-cropped bitmap is loaded
 * and the same notification id is posted again with it as the large icon.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationGlideImageTarget
import kz.garroro.mobile.modules.messenger.platform.services.NotificationActionIntentService
import kz.garroro.mobile.view.widgets.processIconUrl

object TransferReplyNotificationFactory : PushNotificationFactory {

	override fun createUpdatable(
		context: Context,
		notificationData: NotificationData,
		manager: NotificationManager
	) {
		// The one builder is used by the immediate post and by the image callback, so the later
		// post keeps the same content and action button.
		val builder = DefaultPushNotificationFactory.createBuilder(context, notificationData, false)
		// This is null when the notification, its ext data or the iconUrl key is missing, and then
		// no image is loaded.
		val iconUrl = notificationData.notification?.ext?.getStringOpt("iconUrl")?.processIconUrl()
		// The Kazakh label is used only when the app locale is KZ; every other locale gets the
		// default string.
		val text = if (AppPreferences.locale == Locale.KZ)
			context.resources.getString(R.string.confirm_transfer_kk)
		else
			context.resources.getString(R.string.confirm_transfer)
		val replyIntent = Intent(context, NotificationActionIntentService::class.java)
		replyIntent.putExtra(
			"kz.garroro.mobile.NotificationService#MessageId",
			notificationData.messageId
		)
		replyIntent.putExtra(
			"kz.garroro.mobile.NotificationService#NotificationAction",
			"kz.garroro.mobile.NotificationService#Transfer"
		)
		replyIntent.putExtra(
			"kz.garroro.mobile.NotificationService#NotificationId",
			notificationData.notificationId
		)
		replyIntent.putExtra(
			"kz.garroro.mobile.NotificationService#GroupId",
			notificationData.groupId
		)
		replyIntent.putExtra(
			"kz.garroro.mobile.NotificationService#NotifyPolicy",
			notificationData.notifyPolicy
		)
		replyIntent.putExtra(
			"kz.garroro.mobile.NotificationService#NotificationAnalytics",
			notificationData.groupInfo
		)
		// A timestamp action makes each intent unequal under Intent.filterEquals, which ignores
		// extras. With the fixed request code 101, this gives a new PendingIntent instead of
		// matching an earlier one that carries another message's extras.
		replyIntent.setAction(System.currentTimeMillis().toString())
		// FLAG_ONE_SHOT lets the button fire only once, and FLAG_IMMUTABLE stops the sender from
		// changing the extras.
		val replyPendingIntent =
			PendingIntent.getService(context, 101, replyIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
		builder.addAction(
			NotificationCompat.Action(
				R.drawable.ic_invisible,
				text,
				replyPendingIntent
			)
		)
		if (iconUrl != null) {
			Glide.with(context)
				.asBitmap()
				.load(iconUrl)
				.circleCrop()
				.into(object :
					NotificationGlideImageTarget(NotificationGlideImageTarget.ImageSize.ICON) {
					override fun onResourceReady(
						resource: Bitmap,
						transition: Transition<in Bitmap>?
					) {
						builder.setLargeIcon(resource)
						// Posting again under the same notification id replaces the shown
						// notification, now with the icon.
						manager.notify(notificationData.notificationId, builder.build())
					}
				})
		}
		// This post does not wait for the image, so the notification still appears when there is
		// no URL or the load fails.
		manager.notify(notificationData.notificationId, builder.build())
	}
}
