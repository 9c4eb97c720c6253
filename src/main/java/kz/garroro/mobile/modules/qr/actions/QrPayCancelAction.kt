/*
 * Cancels a QR payment by its transaction id. It sends a QR_CANCEL_PAYMENT_V2 message, and
 * unitReader reads the reply, so the result carries no value beyond completion.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object QrPayCancelAction {

    /**
     * As a data class, two requests holding the same transactionId compare equal.
     */
    data class Req constructor(val transactionId: String): ClientMessage {
        override val action: String
            get() = "QR_CANCEL_PAYMENT_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("transactionId", transactionId)
        }
    }

    fun call(
        transactionId: String
    ): DeferredResult<Unit> {
        return server.sendMessage(
            Req(transactionId),
            unitReader
        )
    }

}
