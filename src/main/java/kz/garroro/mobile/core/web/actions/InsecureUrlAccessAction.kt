/*
 * Wraps a url and description in a client message and hands it to the shared server, getting back
 * a deferred result that unitReader reads as Unit. Callers use only call; the private Request
 * supplies the action name.
 */
package kz.garroro.mobile.core.web.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

/**
 * Sends an INSECURE_URL_ACCESS message with the given url and description to the server
 */
internal object InsecureUrlAccessAction {

    fun call(url: String, description: String): DeferredResult<Unit> {
        return server.sendMessage(
            message = Request(
                url = url,
                description = description
            ),
            reader = unitReader
        )
    }

    private data class Request(
        val url: String,
        val description: String,
    ) : ClientMessage {

        override val action: String = "INSECURE_URL_ACCESS"

        /**
         * Only url and description go into the body; the action name is exposed separately through
         * the action property.
         */
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("url", url)
                putString("description", description)
            }
        }
    }
}
