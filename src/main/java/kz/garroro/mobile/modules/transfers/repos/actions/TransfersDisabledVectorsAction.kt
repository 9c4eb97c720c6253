/*
 * Fetches the list of disabled transfers from the server. call sends a Request with an empty body
 * and the action "TRANSFER_DISABLED_VECTORS" through server.sendMessage. Response.READER then
 * builds a Response by mapping the "transfers" array through DisabledTransfer.READER. An empty
 * list is accepted without raising an error.
 */
package kz.garroro.mobile.modules.transfers.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.model.DisabledTransfer
import kz.garroro.mobile.utils.json.JSObject

object TransfersDisabledVectorsAction {

    fun call(): DeferredResult<Response> {
        return server.sendMessage(Request(), Response.READER)
    }

    private class Request() : ClientMessage {

        override val action: String = "TRANSFER_DISABLED_VECTORS"

        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }

    data class Response(val transfers: List<DisabledTransfer>) {

        companion object {
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("transfers", DisabledTransfer.READER))
            }
        }
    }
}
