/*
 * Sends a receipt URL to the server under the PAY_HISTORY_RECEIPT action and parses the reply into
 * a HistoryBillItem. call wraps the URL in Req, whose toJSObject puts it under "receiptUrl". It
 * passes Req to server.sendMessage together with Res.READER and returns the DeferredResult it gets
 * back. READER takes the reply's "paymentReceipt" object.
 */
package kz.garroro.mobile.modules.payments.main.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem
import kz.garroro.mobile.utils.json.JSObject

object HistoryOpenBillAction {
    fun call(receiptUrl: String): DeferredResult<Res> {
        return server.sendMessage(Req(receiptUrl), Res.READER)
    }

    private class Req(
            val receiptUrl: String
    ) : ClientMessage {
        override val action: String = "PAY_HISTORY_RECEIPT"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("receiptUrl", receiptUrl)
            }
        }
    }

    class Res(
            val historyBillItem: HistoryBillItem
    ) {
        companion object {
            val READER: (o: JSObject) -> Res = {
                Res(
                        historyBillItem = it.getObject("paymentReceipt", HistoryBillItem.READER)
                )
            }
        }
    }
}
