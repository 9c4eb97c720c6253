/*
 * Asks the server for a settings URL with an empty request body and returns it wrapped in Res once
 * the reply arrives.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

internal object GetSettingsPdcUrlAction {

    fun call(): DeferredResult<Res> = server.sendMessage(Req, Res.READER)

    object Req : ClientMessage {
        override val action: String = "GET_SETTINGS_PDC_URL"
        override fun toJSObject(): JSObject = JSObject()
    }

    class Res(val url: String) {
        companion object {
            /**
             * Reads the url field from the reply JSObject with getString, and Res keeps it as a
             * non-null String.
             */
            val READER: (JSObject) -> Res = { obj ->
                Res(url = obj.getString("url"))
            }
        }
    }
}
