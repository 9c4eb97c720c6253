/*
 * Builds a client message for deleting a subscription, pairing a fixed action name with a JSON
 * object that holds its four fields.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionDeleteRequest(
    val subscriptionId: String,
    val subscriptionType: SubscriptionType?,
    val serviceId: String,
    val unsubscribeInvoice: Boolean?
) : ClientMessage {

    override val action: String = "SUBSCRIPTION_DELETE_V2"

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("subscriptionId", subscriptionId)
        // When subscriptionType is null, the safe call passes null here instead of a server value.
        putString("subscriptionType", subscriptionType?.serverValue)
        putString("serviceId", serviceId)
        // The nullable Boolean is passed through as is, so a null flag reaches putBoolean
        // unchanged.
        putBoolean("unsubscribeInvoice", unsubscribeInvoice)
    }
}
