/*
 * Starts a transfer on the server from a url and an optional note of where it was started. call
 * builds the private Request and parses the reply with LaunchTransferData.READER, so callers only
 * see the deferred LaunchTransferData.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.process.model.LaunchTransferData
import kz.garroro.mobile.utils.json.JSObject

object LaunchTransferAction {
    fun call(url: String, startedFrom: String?): DeferredResult<LaunchTransferData> {
        return server.sendMessage(Request(url, startedFrom), LaunchTransferData.READER)
    }

    private class Request(val url: String, val startedFrom: String?) : ClientMessage {
        override val action: String = "TRANSFER_LAUNCH"

        override fun toJSObject(): JSObject {
            val jsObject = JSObject()
            jsObject.putString("url", url)
            // startedFrom is passed as is, null included, unlike SmsAction, which leaves out its
            // absent field.
            jsObject.putString("startedFrom", startedFrom)
            return jsObject
        }
    }
}
