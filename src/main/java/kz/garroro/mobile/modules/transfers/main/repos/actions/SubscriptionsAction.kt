/*
 * Loads the list of transfer subscriptions from the server with an empty payload and parses each
 * entry of the reply into a TransferSubscriptionItem.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.utils.json.JSObject

object SubscriptionsAction {
    fun call(): DeferredResult<Response> {
        return server.sendMessage(Request(), Response.READER)
    }

    private class Request : ClientMessage {
        override val action: String
            get() = "TRANSFER_SUBSCRIPTIONS_V3"

        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }

    data class Response(
        val subscriptions: List<TransferSubscriptionItem> = emptyList()
    ) {
        companion object {
            /**
             * Reads the "subscriptions" array with TransferSubscriptionItem.READER; this key and
             * the TRANSFER_SUBSCRIPTIONS_V3 action name must both match what the server expects
             * and sends.
             */
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("subscriptions", TransferSubscriptionItem.READER))
            }
        }
    }
}
