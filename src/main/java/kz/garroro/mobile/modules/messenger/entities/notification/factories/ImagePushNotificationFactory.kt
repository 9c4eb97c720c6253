/*
 * Posts the base notification, then swaps in custom layouts as images load. An iconUrl fills the
 * collapsed view and an imageUrl fills the expanded one. Each Glide callback mutates the one
 * shared builder and re-posts under the same notificationId. Whichever load finishes second
 * therefore posts a notification carrying both custom views.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationGlideImageTarget
import kz.garroro.mobile.view.widgets.processIconUrl

object ImagePushNotificationFactory : PushNotificationFactory {

    override fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager) {

        val builder: NotificationCompat.Builder = DefaultPushNotificationFactory.createBuilder(
            context,
            notificationData,
            true
        )

        val iconUrl: String? = notificationData.notification?.ext?.getStringOpt("iconUrl")?.processIconUrl()
        val bigImageUrl: String? = notificationData.notification?.ext?.getStringOpt("imageUrl")?.processIconUrl()

        // Replaces the BigTextStyle set in createBuilder, so the custom RemoteViews added later
        // are drawn inside the system decoration.
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

        // Collapsed view: the messenger_notification_icon layout with the circle-cropped icon,
        // title and body.
        iconUrl?.let {
            Glide.with(context)
                .asBitmap()
                .load(iconUrl)
                .circleCrop()
                .into(object : NotificationGlideImageTarget(NotificationGlideImageTarget.ImageSize.ICON) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                        val contentView = RemoteViews(context.packageName, R.layout.messenger_notification_icon)

                        // A null title hides the title view instead of leaving an empty line; the
                        // body is always set.
                        if (notificationData.title == null) {
                            contentView.setViewVisibility(R.id.notification_title, View.GONE)
                        }

                        contentView.setImageViewBitmap(R.id.notification_icon, resource)
                        contentView.setTextViewText(R.id.notification_title, notificationData.title)
                        contentView.setTextViewText(R.id.notification_description, notificationData.body)

                        builder.setCustomContentView(contentView)
                        manager.notify(notificationData.notificationId, builder.build())
                    }
                })
        }

        // Expanded view: the full image, without circle crop, in
        // messenger_notification_image_expanded, with the same title rule.
        bigImageUrl?.let {
            Glide.with(context)
                .asBitmap()
                .load(bigImageUrl)
                .into(object : NotificationGlideImageTarget(NotificationGlideImageTarget.ImageSize.IMAGE) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                        val contentView = RemoteViews(context.packageName, R.layout.messenger_notification_image_expanded)

                        if (notificationData.title == null) {
                            contentView.setViewVisibility(R.id.notification_title, View.GONE)
                        }

                        contentView.setImageViewBitmap(R.id.notification_large_image, resource)
                        contentView.setTextViewText(R.id.notification_title, notificationData.title)
                        contentView.setTextViewText(R.id.notification_description, notificationData.body)

                        builder.setCustomBigContentView(contentView)
                        manager.notify(notificationData.notificationId, builder.build())
                    }
                })
        }
        // Runs before either image arrives, so the notification appears without waiting for
        // downloads.
        manager.notify(notificationData.notificationId, builder.build())
    }
}
