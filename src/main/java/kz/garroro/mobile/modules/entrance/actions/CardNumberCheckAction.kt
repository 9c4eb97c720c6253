/*
 * Sends a card number to the server as a CARD_NUMBER_CHECK message. The returned DeferredResult
 * carries no value and only reports whether the check finished or failed.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object CardNumberCheckAction {

    fun call(cardNumber: String): DeferredResult<Unit> {
        return server.sendMessage(Req(cardNumber), unitReader)
    }

    private class Req(val cardNumber: String) : ClientMessage {

        override val action = "CARD_NUMBER_CHECK"

        /**
         * The JSON body holds a single field, cardNumber, with the value exactly as passed in.
         */
        override fun toJSObject(): JSObject {
            return JSObject().putString("cardNumber", cardNumber)
        }
    }
}
