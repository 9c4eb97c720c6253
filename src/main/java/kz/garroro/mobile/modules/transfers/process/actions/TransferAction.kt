/*
 * Sends a transfer confirmation to the server and parses the reply. `call` packs the transfer id,
 * the optional SMS code and its input type, and the card CVV into a private request message. It
 * passes that message to `server.sendMessage` together with `Response.READER`, which builds a
 * `Response` from the returned `JSObject`.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.model.EcommInfo
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusDetails
import kz.garroro.mobile.utils.json.JSObject

object TransferAction {

    /**
     * The SMS code, its input type and the CVV may each be null and are copied into the request as
     * given.
     */
    fun call(transferId: String, smsCode: String?, smsInputType: SmsInputType?, cardCVV: String?): DeferredResult<Response> {
        return server.sendMessage(Request(transferId, smsCode, smsInputType, cardCVV), Response.READER)
    }

    private class Request(
        val transferId: String,
        val smsCode: String?,
        val smsInputType: SmsInputType?,
        val cardCVV: String?
    ) : ClientMessage {

        /**
         * This action name is sent with the payload, so it has to match the action the server
         * expects for this request.
         */
        override val action = "TRANSFER_TRANSACTION_V2"

        override fun toJSObject() = JSObject().apply {
            putString("transferId", transferId)
            putString("smsCode", smsCode)
            // The input type is sent as its `toString` text, or as null when none was given,
            // because `putString` is called for null values too.
            putString("smsInputType", smsInputType?.toString())
            putString("cardCVV", cardCVV)
        }

    }

    class Response(
        val actionStatus: TransferStatus,
        val message: String?,
        val ecommInfo: EcommInfo?,
        val appReviewAlert: AppReviewData? = null,
        val subscriptionId: String?,
        val transferAmount: BigDecimal,
        val transferCurrency: Currency?,
        val transferStatusDetails: TransferStatusDetails?
    ) {

        companion object {
            /**
             * Status and `transferAmount` are read with the non-Opt getters, so they are required,
             * while every other field comes from an Opt reader and may be null. `appReviewAlert`
             * takes its value from the reply rather than its default.
             */
            val READER: (JSObject) -> Response = {
                Response(
                    // an unknown status is treated as still processing
                    actionStatus = TransferStatus.fromStringValue(it.getString("status")) ?: TransferStatus.PROCESSING,
                    message = it.getStringOpt("message"),
                    ecommInfo = it.getObjectOpt("ecommInfo", EcommInfo.READER),
                    appReviewAlert = it.getObjectOpt("appReviewAlert", AppReviewData.READER),
                    subscriptionId = it.getStringOpt("subscriptionId"),
                    transferAmount = it.getBigDecimal("transferAmount"),
                    transferCurrency = Currency.fromStringValue(it.getStringOpt("transferCurrency")),
                    transferStatusDetails = it.getObjectOpt("statusDetails", TransferStatusDetails.READER)
                )
            }
        }
    }

}
