/*
 * Asks the server to unmute the groups named by the given strings. The payload shape matches
 * `MuteGroupAction`, a string array under "groups", and only the action differs
 * (`PUSH_UNMUTE_GRPS_V3`). `unitReader` leaves the `DeferredResult` without a payload.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

object UnmuteGroupAction {

    fun call(groups: List<String>): DeferredResult<Unit> {
        return server.sendMessage(UnmuteGroupRequest(groups), unitReader)
    }

    private data class UnmuteGroupRequest(val groups: List<String>) : ClientMessage {
        override val action: String
            get() = "PUSH_UNMUTE_GRPS_V3"

        override fun toJSObject(): JSObject = JSObject()
            .putStringArray("groups", groups)
    }
}
