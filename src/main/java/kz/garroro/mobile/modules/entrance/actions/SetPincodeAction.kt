/*
 * Registers a PIN code with the server and hands back the key string the server returns for it.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object SetPincodeAction {

    private class Req(val pincode: String) : ClientMessage {
        override val action: String get() = "PIN_CODE_SET"
        override fun toJSObject(): JSObject = JSObject().putString("pinCode", pincode)
    }

    private class Res(val key: String) {
        companion object {
            val READER = { json: JSObject  ->
                Res(json.getString("key"))
            }
        }
    }

    fun call(pincode: String) : DeferredResult<String> {

        // Only the key field is read from the reply, and map unwraps Res so callers get that
        // string alone.
        return server.sendMessage(Req(pincode), Res.READER)
            .map { res -> res.key }

    }

}
