/*
 * Sends an entered SMS code and its input type to the server under the SMS_CODE_CHECK_V2 action,
 * and turns the reply into a registration type. call wraps both values in the private Req, whose
 * toJSObject builds the request body. It hands Res.READER to server.sendMessage and returns the
 * DeferredResult the caller waits on.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.model.RegistrationType
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object SmsCodeCheckAction {

    fun call(smsCode: String, smsInputType: SmsInputType): DeferredResult<Res> {
        return server.sendMessage(Req(smsCode, smsInputType), Res.READER)
    }

    private class Req(
        val smsCode: String,
        val smsInputType: SmsInputType,
    ) : ClientMessage {

        override val action: String = "SMS_CODE_CHECK_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("smsCode", smsCode)
            // The input type is sent as its toString() text, so changing that text in SmsInputType
            // changes what the server receives.
            putString("smsInputType", smsInputType.toString())
        }
    }

    class Res(val registrationType: RegistrationType) {
        companion object {
            /**
             * Looks up the registrationType string with RegistrationType.fromStringValue; when
             * that returns null for an unknown value, it throws a JSException naming the key.
             */
            val READER: (JSObject) -> Res = {
                Res(
                    registrationType = RegistrationType.fromStringValue(it.getString("registrationType"))
                        ?: throw JSException(
                            "registrationType",
                            "Cannot find value for key: registrationType in RegistrationType"
                        )
                )
            }
        }
    }
}
