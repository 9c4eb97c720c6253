/*
 * Resolves a scanned payment barcode. call sends the barcode URL to the server under the
 * PAY_BARCODE action. The reply is parsed by PaymentMatrixData.READER into the value that the
 * DeferredResult delivers.
 */
package kz.garroro.mobile.modules.payments.common.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.common.model.PaymentMatrixData
import kz.garroro.mobile.utils.json.JSObject

object PaymentMatrixCodeAction {

    fun call(barcodeUrl: String): DeferredResult<PaymentMatrixData> {
        return server.sendMessage(Request(barcodeUrl), PaymentMatrixData.READER)
    }

    data class Request(val barcodeUrl: String) : ClientMessage {
        override val action = "PAY_BARCODE"
        override fun toJSObject(): JSObject = JSObject().apply { putString("barcodeUrl", barcodeUrl) }
    }
}
