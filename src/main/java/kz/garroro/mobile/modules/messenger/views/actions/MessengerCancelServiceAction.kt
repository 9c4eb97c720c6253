/*
 * Sends the MESSENGER_CANCEL_SERVICE_V2 action to the server with the given url and returns a
 * deferred result that carries no data. Request serializes to a JSON object holding only the url
 * field.
 */
package kz.garroro.mobile.modules.messenger.views.actions

import kotlin.Unit
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object MessengerCancelServiceAction {

    fun call(url: String): DeferredResult<Unit> =
        server.sendMessage(Request(url), unitReader)

    class Request(val url: String) : ClientMessage {

        override val action: String get() = "MESSENGER_CANCEL_SERVICE_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("url", url)
        }

    }

}
