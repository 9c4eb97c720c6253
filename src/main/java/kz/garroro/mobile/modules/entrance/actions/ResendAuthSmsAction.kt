/*
 * Asks the server to resend the authentication SMS for a login and expects no data back;
 * unitReader turns the reply into Unit.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object ResendAuthSmsAction {

    private class Req(
        val login: String,
        val retrieverId: String?
    ) : ClientMessage {

        override val action: String get() = "RESEND_AUTH_SMS"

        /**
         * retrieverId is added only when it is non-null, so a null id leaves that key out of the
         * body entirely.
         */
        override fun toJSObject(): JSObject = JSObject()
            .putString("login", login)
            .also { jso ->
                retrieverId?.let { jso.putString("retrieverId", it) }
            }

    }

    fun call(login: String, retrieverId: String?) : DeferredResult<Unit> {
        return server.sendMessage(
            Req(login, retrieverId),
            unitReader
        )
    }

}
