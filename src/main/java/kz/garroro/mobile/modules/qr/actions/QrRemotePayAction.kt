/*
 * Starts a remote QR payment by sending the URL under the key url with the action
 * QR_PAY_REMOTE_V2. QrRemotePayData.READER parses the reply, and the caller receives it as a
 * DeferredResult.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrRemotePayData
import kz.garroro.mobile.utils.json.JSObject

object QrRemotePayAction {

    class Request(val url: String) : ClientMessage {
        override val action: String = "QR_PAY_REMOTE_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("url", url)
        }
    }

    fun call(
        url: String
    ): DeferredResult<QrRemotePayData> {
        return server.sendMessage(
            Request(url),
            QrRemotePayData.READER
        )
    }

}
