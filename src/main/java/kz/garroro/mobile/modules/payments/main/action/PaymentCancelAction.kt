/*
 * Sends a PAYMENT_CANCEL message that carries a single paymentId and reads the reply with
 * unitReader, so the returned result holds no data.
 */
package kz.garroro.mobile.modules.payments.main.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object PaymentCancelAction {
    fun call(paymentId: String): DeferredResult<Unit> {
        return server.sendMessage(Request(paymentId), unitReader)
    }

    data class Request(
            val paymentId: String
    ) : ClientMessage {
        override val action: String = "PAYMENT_CANCEL"

        override fun toJSObject(): JSObject {
            // The chained call depends on putString returning a JSObject.
            return JSObject().putString("paymentId", paymentId)
        }
    }
}
