/*
 * Asks the server to mute the groups named by the given strings. `call` wraps the list in a
 * request under action `PUSH_MUTE_GRPS_V3` that serialises it as a string array under "groups". It
 * passes `unitReader`, so the `DeferredResult` carries no payload.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object MuteGroupAction {

    fun call(groups: List<String>): DeferredResult<Unit> {
        return server.sendMessage(MuteGroupRequest(groups), unitReader)
    }

    private data class MuteGroupRequest(val groups: List<String>) : ClientMessage {
        override val action: String
            get() = "PUSH_MUTE_GRPS_V3"

        override fun toJSObject(): JSObject = JSObject()
            .putStringArray("groups", groups)
    }
}
