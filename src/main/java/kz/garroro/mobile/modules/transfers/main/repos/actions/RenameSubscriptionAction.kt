/*
 * Asks the server to rename one transfer subscription, sending its id and new title, and reads the
 * reply with unitReader, so the DeferredResult carries only Unit.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object RenameSubscriptionAction {
    fun call(subscriptionId: String, title: String): DeferredResult<Unit> {
        return server.sendMessage(Request(subscriptionId, title), unitReader)
    }

    private data class Request(
        val subscriptionId: String,
        val title: String
    ) : ClientMessage {
        override val action: String
            get() = "TRANSFER_RENAME_SUBSCRIPTION"

        override fun toJSObject(): JSObject {
            val obj = JSObject()
            obj.putString("subscriptionId", subscriptionId)
            // The title is sent exactly as passed; call neither trims it nor checks it for
            // emptiness.
            obj.putString("title", title)
            return obj
        }
    }
}
