/*
 * Fetches currency exchange rates for transfers. call sends a Request with no parameters and the
 * action "TRANSFER_CURRENCY_EXCHANGE_V2", then parses the reply with Response.READER, which maps
 * the "rates" array through CurrencyRate.READER. Unlike the accounts reader, no emptiness check is
 * made here, so an empty list is returned as it is.
 */
package kz.garroro.mobile.modules.transfers.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.utils.json.JSObject

object CurrencyRatesAction {

    fun call(): DeferredResult<Response> {
        return kz.garroro.mobile.core.network.server.sendMessage(Request(), Response.READER)
    }

    private class Request() : ClientMessage {

        override val action: String = "TRANSFER_CURRENCY_EXCHANGE_V2"

        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }

    data class Response(val rates: List<CurrencyRate>) {

        companion object {
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("rates", CurrencyRate.READER))
            }
        }
    }
}
