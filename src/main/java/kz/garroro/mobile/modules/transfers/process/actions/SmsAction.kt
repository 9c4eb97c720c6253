/*
 * Asks the server to send an SMS for a transfer. call sends the Request and reads the reply with
 * unitReader, so the deferred result holds Unit and no reply data.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object SmsAction {
    fun call(request: Request): DeferredResult<Unit> {
        return server.sendMessage<Unit>(request, unitReader)
    }

    data class Request(val transferId: String, val retrieverId: String?) : ClientMessage {
        override val action: String = "TRANSFER_SEND_SMS"

        override fun toJSObject(): JSObject {
            val jsObject = JSObject()
            // transferId is written unconditionally, so every request carries it.
            jsObject.putString("transferId", transferId)
            // retrieverId is only sent when it is present
            retrieverId?.let { jsObject.putString("retrieverId", it) }
            return jsObject
        }
    }
}
