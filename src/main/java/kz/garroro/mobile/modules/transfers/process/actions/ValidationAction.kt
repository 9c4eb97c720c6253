/*
 * Sends a transfer validation request to the server and parses its reply. A Request is turned into
 * JSON under a fixed action name, server.sendMessage delivers it, and Response.READER builds a
 * Response from the returned JSON: both accounts, a transfer id and a confirmation type.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import java.math.BigDecimal

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.process.model.Account
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import kz.garroro.mobile.modules.transfers.process.model.ConversionDetails
import kz.garroro.mobile.modules.transfers.process.model.ServerSourceAccount
import kz.garroro.mobile.modules.transfers.process.model.ServerTargetAccount
import kz.garroro.mobile.utils.json.JSObject

object ValidationAction {

    /**
     * READER is handed to sendMessage so the reply is parsed into a Response inside the deferred
     * result.
     */
    fun call(request: Request): DeferredResult<Response> {
        return server.sendMessage(request, Response.READER)
    }

    data class Request(
        val sourceAccount: ServerSourceAccount,
        val targetAccount: ServerTargetAccount,
        val transferAmount: BigDecimal,
        val feeAmount: BigDecimal,
        val conversionData: ConversionDetails?,
        val message: String?,
        val requisiteInputMethod: String? = null
    ) : ClientMessage {

        /**
         * The action name is the same for every request, whatever its field values.
         */
        override val action: String = "TRANSFER_VALIDATE_V4"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putObject("sourceAccount", sourceAccount)
                putObject("targetAccount", targetAccount)
                putBigDecimal("transferAmount", transferAmount)
                putBigDecimal("feeAmount", feeAmount)
                // conversionData, message and requisiteInputMethod may be null and are passed on
                // unchanged; how a null is written depends on JSObject's put methods.
                putObject("conversionData", conversionData)
                putString("message", message)
                putString("requisiteInputMethod", requisiteInputMethod)
            }
        }
    }

    data class Response(
        val sourceAccount: Account,
        val targetAccount: Account,
        val transferId: String,
        val confirmationType: ConfirmationType = ConfirmationType.NONE
    ) {

        companion object {
            /**
             * When fromStringValue yields null, confirmationType falls back to NONE, matching the
             * constructor default; the two accounts and transferId are read with getters that have
             * no Opt form.
             */
            val READER: (JSObject) -> Response = {
                Response(
                    sourceAccount = it.getObject("sourceAccount", Account.READER),
                    targetAccount = it.getObject("targetAccount", Account.READER),
                    transferId = it.getString("transferId"),
                    confirmationType = ConfirmationType.fromStringValue(
                        it.getStringOpt("confirmationType")
                    ) ?: ConfirmationType.NONE
                )
            }
        }
    }
}
