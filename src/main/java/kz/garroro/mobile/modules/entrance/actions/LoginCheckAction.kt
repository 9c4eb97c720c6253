/*
 * Asks the server whether a login exists and turns the reply into a login-check result. The
 * private Req sends the login, retrieverId and startedFrom under the action "LOGIN_CHECK".
 * server.sendMessage parses the reply with Res.READER, and map converts its response code into a
 * LoginCheckResult. Both results carry the login passed to call, not a value read from the reply.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.flow.model.LoginCheckResult
import kz.garroro.mobile.modules.entrance.model.LoginCheckResponseCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object LoginCheckAction {
    private class Req(
        val login: String,
        val retrieverId: String?,
        val startedFrom: String?,
    ) : ClientMessage {
        override val action: String get() = "LOGIN_CHECK"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("login", login)
                putString("retrieverId", retrieverId)
                putString("startedFrom", startedFrom)
            }
        }
    }

    private class Res(
        val responseCode: LoginCheckResponseCode,
    ) {
        companion object {
            private const val FLD_RESPONSE_CODE = "responseCode"

            /**
             * Reads "responseCode" into the enum. If fromStringValue returns null for an
             * unrecognised string, it throws a JSException that names the field, so the result
             * never holds an unknown code.
             */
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

    fun call(login: String, retrieverId: String?, startedFrom: String?): DeferredResult<LoginCheckResult> {
        return server.sendMessage(
            message = Req(
                login = login,
                retrieverId = retrieverId,
                startedFrom = startedFrom
            ),
            reader = Res.READER
        ).map { res ->
            when (res.responseCode) {
                // Both branches copy the caller's login argument into the result.
                LoginCheckResponseCode.ACCOUNT_FOUND -> LoginCheckResult.LoginFound(
                    login = login
                )
                LoginCheckResponseCode.ACCOUNT_NOT_FOUND -> LoginCheckResult.LoginNotFound(
                    login = login
                )
            }
        }
    }
}
