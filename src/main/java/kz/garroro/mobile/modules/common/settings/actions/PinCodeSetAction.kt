/*
 * Sends a new PIN code to the server and returns the key from its reply wrapped in Res.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

internal object PinCodeSetAction {

    fun call(pinCode: String): DeferredResult<Res> =
        server.sendMessage(Req(pinCode), Res.READER)

    private class Req(val pinCode: String) : ClientMessage {
        override val action: String = "PIN_CODE_SET"
        override fun toJSObject(): JSObject = JSObject().putString("pinCode", pinCode)
    }

    class Res(val key: String) {
        companion object {
            /**
             * Unlike the check reply, key here is read with getString, so Res holds it as a
             * non-null String.
             */
            val READER: (JSObject) -> Res = { obj ->
                Res(key = obj.getString("key"))
            }
        }
    }
}
