/*
 * Pays a QR receipt found at a URL with the action QR_PAY_RECEIPT_V2. The JSON key for the URL is
 * receiptUrl, not url, and QrRemoteBillData.READER parses the reply into a DeferredResult.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrRemoteBillData
import kz.garroro.mobile.utils.json.JSObject

object QrRemoteBillAction {

    class Request(val url: String) : ClientMessage {
        override val action: String = "QR_PAY_RECEIPT_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("receiptUrl", url)
        }
    }

    fun call(
        url: String
    ): DeferredResult<QrRemoteBillData> {
        return server.sendMessage(
            Request(url),
            QrRemoteBillData.READER
        )
    }

}
