/*
 * Checks card or phone requisites with the server and returns the card details it reports. Callers
 * build the public `Request` themselves, and `call` sends it with `Response.READER`. That reader
 * collects the optional fio, card name and icon URL into a `Response`.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.widgets.processIconUrl

object ValidateGoldCardAction {

    fun call(request: Request): DeferredResult<Response> {
        return server.sendMessage(request, Response.READER)
    }

    class Request(val cardNumber: String?, val phoneNumber: String?, val requisiteInputMethod: String?) : ClientMessage {
        override val action = "TRANSFER_VALIDATE_GOLD_CARD_V3"
        override fun toJSObject() = JSObject().apply {
            putString("cardNumber", cardNumber)
            putString("phoneNumber", phoneNumber)
            putString("requisiteInputMethod", requisiteInputMethod)
        }
    }

    data class Response(val fio: String?, val cardName: String?, val iconUrl: String?) {

        companion object {
            val READER: (JSObject) -> Response = {
                val fio = it.getStringOpt("fio")
                val cardName = it.getStringOpt("cardName")
                val iconUrl = it.getStringOpt("iconUrl")?.processIconUrl()
                Response(fio, cardName, iconUrl)
            }
        }
    }
}
