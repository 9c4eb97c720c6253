/*
 * Sends the three name parts in one UPDATE_PROSPECT_PERSONAL_INFO message. call wraps them in the
 * private Req and passes it to server.sendMessage, which reads the reply with unitReader.
 */
package kz.garroro.mobile.core.user.actions

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object ChangeNameAction {

    fun call(lastName: String, firstName: String, middleName: String) = server.sendMessage(
        Req(lastName, firstName, middleName),
        unitReader
    )

    private data class Req(
        val lastName: String,
        val firstName: String,
        val middleName: String,
    ) : ClientMessage {

        override val action: String
            get() = "UPDATE_PROSPECT_PERSONAL_INFO"

        // Every request puts all three keys, since call takes no nullable parts.
        override fun toJSObject(): JSObject {
            return JSObject()
                .putString("lastName", lastName)
                .putString("firstName", firstName)
                .putString("middleName", middleName)
        }
    }
}
