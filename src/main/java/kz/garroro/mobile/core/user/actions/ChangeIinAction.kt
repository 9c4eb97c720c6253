/*
 * Sends an UPDATE_PROSPECT_PERSONAL_INFO message holding just the iin, and reads the reply with
 * unitReader.
 */
package kz.garroro.mobile.core.user.actions

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object ChangeIinAction {

    fun call(iin: String) = server.sendMessage(Req(iin), unitReader)

    private data class Req(
        val iin: String,
    ) : ClientMessage {

        override val action: String
            get() = "UPDATE_PROSPECT_PERSONAL_INFO"

        // The action is the same as in ChangeNameAction, so this single iin field is what sets the
        // two requests apart.
        override fun toJSObject(): JSObject {
            return JSObject()
                .putString("iin", iin)
        }
    }
}
