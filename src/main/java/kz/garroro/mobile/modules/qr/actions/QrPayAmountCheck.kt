/*
 * Asks the server to check an amount for a QR transaction. The request sends the amount and
 * transactionId as JSON under the action QR_AMOUNT_CHECK_V2. QrAmountCheckData.READER parses the
 * reply, and the caller receives it as a DeferredResult.
 */
package kz.garroro.mobile.modules.qr.actions

import java.math.BigDecimal

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrAmountCheckData
import kz.garroro.mobile.utils.json.JSObject

object QrPayAmountCheck {

    class Request(val amount: BigDecimal, val transactionId: String) : ClientMessage {
        override val action: String = "QR_AMOUNT_CHECK_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            // The amount goes in through putBigDecimal rather than a double, so the value is
            // passed on without binary floating-point rounding.
            putBigDecimal("amount", amount)
            putString("transactionId", transactionId)
        }
    }

    fun call(
        amount: BigDecimal,
        transactionId: String
    ): DeferredResult<QrAmountCheckData> {
        return server.sendMessage(
            Request(amount, transactionId),
            QrAmountCheckData.READER
        )
    }

}
