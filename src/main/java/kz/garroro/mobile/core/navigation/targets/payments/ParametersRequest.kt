/*
 * Asks the server to load payment parameters for one subscription, with the action
 * LOAD_PAYMENT_PARAMETERS and a body holding only subscriptionId.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class ParametersRequest(val subscriptionId: String) : ClientMessage {

    override val action: String = "LOAD_PAYMENT_PARAMETERS"

    override fun toJSObject(): JSObject =
        JSObject().putString("subscriptionId", subscriptionId)
}
