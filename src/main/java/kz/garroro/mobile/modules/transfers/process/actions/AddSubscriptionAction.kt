/*
 * Asks the server to add a subscription to a transfer and hands back the subscription id it
 * replies with. call wraps the transfer id in the private request and passes it to
 * server.sendMessage with READER, which builds the response from the reply.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object AddSubscriptionAction {
    fun call(transferId: String): DeferredResult<AddSubscriptionResponse> {
        return server.sendMessage(AddSubscriptionRequest(transferId), AddSubscriptionResponse.READER)
    }

    data class AddSubscriptionResponse(val subscriptionId: String?) {
        companion object {
            /**
             * subscriptionId is read with getStringOpt, so callers must handle a null id.
             */
            val READER: (jsObject: JSObject) -> AddSubscriptionResponse = {
                AddSubscriptionResponse(
                    it.getStringOpt("subscriptionId")
                )
            }
        }
    }

    private data class AddSubscriptionRequest(val transferId: String) : ClientMessage {
        override val action: String = "TRANSFER_ADD_SUBSCRIPTION"

        override fun toJSObject(): JSObject {
            return JSObject().putString("transferId", transferId)
        }
    }
}
