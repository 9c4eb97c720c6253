/*
 * Sends a CARD_PIN_CODE_SET message carrying the PIN, a simpleId and the locale, then suspends
 * until the server replies. The reply body is ignored through unitReader.
 */
package kz.garroro.mobile.modules.common.pincode.usecases

import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

class ChangePinCodeUseCase {

    suspend fun call(request: Request) {
        // awaitAsync suspends until the deferred result completes; nothing is returned to the
        // caller.
        server.sendMessage(request, unitReader).awaitAsync()
    }

    /**
     * simpleId is non-null here, while the check response exposes it as nullable.
     */
    data class Request(
        val pinCode: String,
        val simpleId: String,
        val locale: String
    ) : ClientMessage {

        override val action: String = "CARD_PIN_CODE_SET"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("pinCode", pinCode)
            putString("simpleId", simpleId)
            putString("locale", locale)
        }
    }
}
