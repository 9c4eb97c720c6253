/*
 * Confirms a QR payment with the action QR_CONFIRM_PAYMENT_V2. The message sends the transaction
 * id, whether bonuses should be used, and an optional account id. QrPayConfirmedData.READER parses
 * the reply into a DeferredResult.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData
import kz.garroro.mobile.utils.json.JSObject

object QrPayConfirmAction {

    data class Req constructor(val transactionId: String, val useBonus: Boolean, val accountId: String?): ClientMessage {
        override val action: String
            get() = "QR_CONFIRM_PAYMENT_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("transactionId", transactionId)
            putBoolean("useBonus", useBonus)
            // accountId is nullable and is handed to putString as is, including when it is null.
            putString("accountId", accountId)
        }
    }

    fun call(
        transactionId: String,
        useBonus: Boolean,
        accountId: String?
    ): DeferredResult<QrPayConfirmedData> {
        return server.sendMessage(
            Req(transactionId, useBonus,accountId),
            QrPayConfirmedData.READER
        )
    }

}
