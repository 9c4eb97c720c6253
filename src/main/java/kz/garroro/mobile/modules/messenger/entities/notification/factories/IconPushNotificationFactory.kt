/*
 * Posts the base notification at once, then adds a circle-cropped large icon when the payload's
 * ext has an iconUrl. Once Glide delivers the bitmap, the callback mutates the same builder and
 * re-posts it under the same notificationId, which replaces the first version. If the load never
 * completes, the icon-less version stays.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationGlideImageTarget
import kz.garroro.mobile.view.widgets.processIconUrl

object IconPushNotificationFactory : PushNotificationFactory {

    override fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager) {

        val builder: NotificationCompat.Builder = DefaultPushNotificationFactory.createBuilder(
            context,
            notificationData,
            true
        )

        val iconUrl: String? = notificationData.notification?.ext?.getStringOpt("iconUrl")?.processIconUrl()

        // Glide loads asynchronously, so this block returns before the icon arrives, and the
        // notify below runs first.
        iconUrl?.let {
            Glide.with(context)
                .asBitmap()
                .load(iconUrl)
                .circleCrop()
                .into(object : NotificationGlideImageTarget(NotificationGlideImageTarget.ImageSize.ICON) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        builder.setLargeIcon(resource)
                        manager.notify(notificationData.notificationId, builder.build())
                    }
                })
        }
        // Shows the text-only notification straight away, so the icon is never waited for.
        manager.notify(notificationData.notificationId, builder.build())
    }
}
