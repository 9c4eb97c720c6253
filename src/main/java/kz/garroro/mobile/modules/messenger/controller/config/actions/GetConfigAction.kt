/*
 * Requests the messenger module's configuration from the server and parses the reply. call wraps
 * the given hash in a single Module entry and sends it as a GET_CONFIG request through
 * server.sendMessage. The returned DeferredResult yields the reply as read by
 * GetConfigResponse.READER.
 */
package kz.garroro.mobile.modules.messenger.controller.config.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.controller.config.model.Config
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

object GetConfigAction {

    data class GetConfigResponse(
        val messenger: Config
    ) {
        companion object {
            /**
             * Reads the reply's "messenger" object with getObject and Config.READER.
             */
            val READER = { response: JSObject ->
                GetConfigResponse(
                    messenger = response.getObject("messenger", Config.READER)
                )
            }
        }
    }

    /**
     * hash may be null; it is passed unchanged into the one module entry of the request.
     */
    fun call(hash: String?): DeferredResult<GetConfigResponse> =
        server.sendMessage(
            message = GetConfigRequest(
                modules = listOf(
                    Module(hash = hash)
                )
            ),
            reader = GetConfigResponse.READER
        )

    private data class GetConfigRequest(
        val modules: List<Module>
    ) : ClientMessage {
        override val action: String = "GET_CONFIG"

        override fun toJSObject(): JSObject = JSObject().putObjectArray("modules", modules)
    }

    /**
     * id defaults to "messenger", and call never overrides it, so each request built there names
     * only that module.
     */
    private data class Module(
        val id: String = "messenger",
        val hash: String?
    ) : JSConvertible {
        override fun toJSObject(): JSObject = JSObject().apply {
            putString("id", id)
            putString("hash", hash)
        }
    }
}
