/*
 * Asks the server which currency a card belongs to. The caller builds a Request from the card
 * number and the optional account id and input method. call sends it with Response.READER, and the
 * deferred result carries the parsed currency.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object DefineCardCurrencyAction {
    fun call(request: Request): DeferredResult<Response> {
        return server.sendMessage(request, Response.READER)
    }

    data class Request(
        val cardNumber: String,
        val accountId: String?,
        val requisiteInputMethod: String?
    ) : ClientMessage {
        override val action: String = "TRANSFER_CARD_CURRENCY_V3"

        override fun toJSObject(): JSObject {
            val jsObject = JSObject()
            jsObject.putString("cardNumber", cardNumber)
            // accountId and requisiteInputMethod go to putString even when null, so the output for
            // null values depends on JSObject.
            jsObject.putString("accountId", accountId)
            jsObject.putString("requisiteInputMethod", requisiteInputMethod)
            return jsObject
        }
    }

    data class Response(val currency: Currency?) {
        companion object {
            /**
             * currency is read with the non-optional getString and then mapped through
             * Currency.fromStringValue, whose result the nullable field accepts.
             */
            val READER: (jsObject: JSObject) -> Response = {
                Response(
                    Currency.fromStringValue(it.getString("currency"))
                )
            }
        }
    }
}
