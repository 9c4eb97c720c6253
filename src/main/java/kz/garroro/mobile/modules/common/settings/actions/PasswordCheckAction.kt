/*
 * Sends a password to the server for checking and yields a DeferredResult with no payload.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object PasswordCheckAction {

    /**
     * A match or mismatch can show only as success or failure of the DeferredResult, since
     * unitReader turns the reply into Unit.
     */
    fun call(password: String): DeferredResult<Unit> =
        server.sendMessage(Req(password = password), unitReader)

    private class Req(val password: String) : ClientMessage {
        override val action: String = "PASSWORD_CHECK"
        override fun toJSObject(): JSObject = JSObject().apply {
            putString("password", password)
        }
    }
}
