/*
 * Request for the subscriptions of one region; toJSObject sends only regionId, under the
 * PAY_SUBSCRIPTIONS action.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionsRequest(
    val regionId: String
) : ClientMessage {
    override val action: String = "PAY_SUBSCRIPTIONS"

    override fun toJSObject(): JSObject = JSObject().putString("regionId", regionId)
}
