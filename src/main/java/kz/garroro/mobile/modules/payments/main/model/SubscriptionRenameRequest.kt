/*
 * Describes a request to rename one subscription; its action string is fixed, and only the id and
 * the new name are sent.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionRenameRequest(
    val subscriptionId: String,
    val subscriptionName: String
) : ClientMessage {

    override val action: String = "SUBSCRIPTION_RENAME"

    /**
     * Builds a new JSObject on every call and puts both fields under keys that match their
     * property names.
     */
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("subscriptionId", subscriptionId)
        putString("subscriptionName", subscriptionName)
    }
}
