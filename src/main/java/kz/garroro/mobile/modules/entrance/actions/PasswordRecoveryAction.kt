/*
 * Starts password recovery for a login and maps the server's account lookup onto a recovery
 * result. Req sends the login under the action "PASSWORD_RECOVERY", plus retrieverId when one is
 * given. Res.READER parses the reply into a LoginCheckResponseCode. A string with no matching enum
 * value throws JSException. map turns a found account into LoginFound, carrying the caller's
 * login, and a missing account into NewLoginRequested.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.flow.model.PassRecoveryLoginCheckResult
import kz.garroro.mobile.modules.entrance.model.LoginCheckResponseCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object PasswordRecoveryAction {

    private class Req(
        val login: String,
        val retrieverId: String?
    ) : ClientMessage {
        override val action: String get() = "PASSWORD_RECOVERY"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("login", login)
                // When retrieverId is null the key is left out of the JSON entirely instead of
                // being written.
                if (retrieverId != null) {
                    putString("retrieverId", retrieverId)
                }
            }
        }
    }

    private class Res(
        val responseCode: LoginCheckResponseCode,
    ) {
        companion object {
            private const val FLD_RESPONSE_CODE = "responseCode"

            val READER: (JSObject) -> Res = { json ->
                Res(
                    responseCode = LoginCheckResponseCode.fromStringValue(json.getString(FLD_RESPONSE_CODE))
                        ?: throw JSException(
                            FLD_RESPONSE_CODE,
                            "Cannot find value for key :'$FLD_RESPONSE_CODE' in LoginCheckResponseCode"
                        )
                )
            }
        }
    }

    fun call(login: String, retrieverId: String?): DeferredResult<PassRecoveryLoginCheckResult> {
        return server.sendMessage(
            message = Req(
                login = login,
                retrieverId = retrieverId
            ),
            reader = Res.READER
        ).map { res ->
            when (res.responseCode) {
                LoginCheckResponseCode.ACCOUNT_FOUND -> {
                    PassRecoveryLoginCheckResult.LoginFound(login = login)
                }
                // NewLoginRequested holds no login, so the caller must ask the user for a
                // different one rather than reuse the one just sent.
                LoginCheckResponseCode.ACCOUNT_NOT_FOUND -> {
                    PassRecoveryLoginCheckResult.NewLoginRequested
                }
            }
        }
    }
}
