/*
 * Reports a QR scan to the server with the action QR_SCAN_V2. The request carries the required
 * token, an optional URL and an optional startedFrom value. QrScanData.READER parses the response
 * into a DeferredResult.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrScanData
import kz.garroro.mobile.utils.json.JSObject

object QrScanAction {

    class Request(val token: String, val url: String?, val startedFrom: String?) : ClientMessage {
        override val action: String = "QR_SCAN_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("token", token)
            // url and startedFrom may be null and are passed to putString unchanged.
            putString("url", url)
            putString("startedFrom", startedFrom)
        }
    }

    fun call(
        token: String,
        url: String?,
        startedFrom: String?
    ): DeferredResult<QrScanData> {
        return server.sendMessage(
            Request(token, url,startedFrom),
            QrScanData.READER
        )
    }

}
