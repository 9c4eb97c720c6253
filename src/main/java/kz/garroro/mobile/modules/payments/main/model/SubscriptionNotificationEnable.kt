/*
 * A request that switches one notification type on or off for a subscription; toJSObject
 * serializes it into three fields under a fixed action name.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionNotificationEnable(
    val subscriptionId: String,
    val notificationType: NotificationType,
    val isTurnOn: Boolean
) : ClientMessage {

    override val action: String = "SUBSCRIPTION_NOTIFICATION_ENABLE"

    override fun toJSObject(): JSObject =
        JSObject().apply {
            putString("subscriptionId", subscriptionId)
            // The enum's serverValue is sent, not its Kotlin name.
            putString("notificationType", notificationType.serverValue)
            putBoolean("isTurnOn", isTurnOn)
        }
}
