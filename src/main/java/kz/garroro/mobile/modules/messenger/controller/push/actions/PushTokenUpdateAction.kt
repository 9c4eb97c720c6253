/*
 * Sends the device's push token to the server as a PUSH_TOKEN_UPDATE message, along with a
 * push-enabled flag and the messenger version. The result is a deferred value with no payload,
 * read through unitReader.
 */
package kz.garroro.mobile.modules.messenger.controller.push.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object PushTokenUpdateAction {
    private data class PushTokenUpdateRequest(
        val token: String?,
        val isPushEnabled: Boolean,
        val messengerVersion: Int,
    ) : ClientMessage {
        override val action: String = "PUSH_TOKEN_UPDATE"
        override fun toJSObject() = JSObject().apply {
            putString("token", token)
            putBoolean("isPushEnabled", isPushEnabled)
            putInt("messengerVersion", messengerVersion)
        }
    }

    fun call(token: String?, state: PushState?, messengerVersion: Int): DeferredResult<Unit> {
        // A null state counts as enabled, so isPushEnabled is false only when the state is known
        // and is not ENABLED.
        return server.sendMessage(
            message = PushTokenUpdateRequest(token, state == PushState.ENABLED || state == null, messengerVersion),
            reader = unitReader
        )
    }
}
