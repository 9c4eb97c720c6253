/*
 * Sends a password change carrying the current and new password and yields a DeferredResult with
 * no payload.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object  PasswordSetAction {

    fun call(currentPassword: String, newPassword: String): DeferredResult<Unit> =
        server.sendMessage(Req(currentPassword, newPassword), unitReader)

    private class Req(
        val currentPassword: String,
        val newPassword: String,
    ) : ClientMessage {
        override val action: String = "PASSWORD_CHANGE"
        override fun toJSObject(): JSObject = JSObject().apply {
            putString("currentPassword", currentPassword)
            putString("newPassword", newPassword)
            // repeatNewPassword gets the same newPassword value because call takes the new
            // password only once, so any check that the user typed it twice must happen before
            // call.
            putString("repeatNewPassword", newPassword)
        }
    }
}
