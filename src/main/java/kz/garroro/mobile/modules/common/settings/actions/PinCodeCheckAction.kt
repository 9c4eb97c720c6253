/*
 * Sends a PIN code to the server for checking and turns the reply into Res, which holds an
 * optional key and a PincodeCheckResponseCode.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

internal object PinCodeCheckAction {

    fun call(pinCode: String): DeferredResult<Res> =
        server.sendMessage(Req(pinCode = pinCode), Res.READER)

    private class Req(val pinCode: String) : ClientMessage {
        override val action: String = "PIN_CODE_CHECK"
        override fun toJSObject(): JSObject = JSObject().putString("pinCode", pinCode)
    }

    /**
     * key may be null because the reader takes it with getStringOpt, while responseCode is
     * non-null.
     */
    class Res(val key: String?, val responseCode: PincodeCheckResponseCode) {
        companion object {
            /**
             * When fromStringValue cannot map the responseCode string it yields null, and the
             * reader then throws JSException naming the responseCode field instead of building a
             * Res.
             */
            val READER: (JSObject) -> Res = { obj ->
                Res(
                    key = obj.getStringOpt("key"),
                    responseCode = PincodeCheckResponseCode.fromStringValue(obj.getString("responseCode"))
                        ?: throw JSException(
                            "responseCode",
                            "Cannot find value for key :'responseCode' in PinCodeCheckResponseCode"
                        )
                )
            }
        }
    }
}
