/*
 * Requests a transfer receipt: `call` wraps the receipt URL in a `TRANSFER_RECEIPT` message, and
 * `TransferReceiptData.READER` builds the result from the server's reply.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.utils.json.JSObject

object TransferReceiptAction {

    fun call(receiptUrl: String?): DeferredResult<TransferReceiptData> {
        return server.sendMessage(Request(receiptUrl), TransferReceiptData.READER)
    }

    private class Request(val receiptUrl: String?) : ClientMessage {
        override val action: String = "TRANSFER_RECEIPT"
        /**
         * A null URL is still written under the "url" key.
         */
        override fun toJSObject(): JSObject = JSObject().putString("url", receiptUrl)
    }

}
