/*
 * Asks the server to remove one transfer subscription, identified by its id, and reads the reply
 * with unitReader, so the result carries only Unit.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object DeleteSubscriptionAction {
    fun call(subscriptionId: String): DeferredResult<Unit> {
        return server.sendMessage(Request(subscriptionId), unitReader)
    }

    private data class Request(
        val subscriptionId: String
    ) : ClientMessage {
        override val action: String
            get() = "TRANSFER_REMOVE_SUBSCRIPTION"

        override fun toJSObject(): JSObject {
            val obj = JSObject()
            // Only the id is sent; the TRANSFER_REMOVE_SUBSCRIPTION action name tells the server
            // what to do with it.
            obj.putString("subscriptionId", subscriptionId)
            return obj
        }
    }
}
