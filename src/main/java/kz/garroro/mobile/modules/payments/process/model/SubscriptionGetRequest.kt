/*
 * Request message asking for one subscription by its id, sent under the SUBSCRIPTION_V2 action
 * with a single subscriptionId field.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionGetRequest(
    val subscriptionId: String
) : ClientMessage {

    override fun toJSObject(): JSObject = JSObject().putString("subscriptionId", subscriptionId)

    override val action = "SUBSCRIPTION_V2"
}
