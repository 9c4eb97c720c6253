/*
 * Fetches the user's group list from the server. `call` sends a single shared request, which
 * carries the client's messenger version, through `server.sendMessage`. `READER` then builds a
 * `GetGroupsResponse` from the reply's "groups" array, reading each entry with `Group.READER`, and
 * the result arrives through a `DeferredResult`.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.actions

import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.groups.model.Group
import kz.garroro.mobile.utils.json.JSObject

object GetGroupsAction {

    fun call(): DeferredResult<GetGroupsResponse> {
        return server.sendMessage(GetGroupsRequest, GetGroupsResponse.READER)
    }

    data class GetGroupsResponse(
        val groups: List<Group>,
    ) {

        companion object {
            val READER: (JSObject) -> GetGroupsResponse = { obj ->
                val groups = obj.getSafeObjectArrayOpt("groups", Group.READER)
                GetGroupsResponse(groups)
            }
        }
    }

    private object GetGroupsRequest : ClientMessage {
        override val action: String = "PUSH_GET_GRPS_V2"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // The version is read each time `toJSObject` runs rather than stored in the
                // singleton request, so the value sent is whatever the preference holds at send
                // time.
                putString("messengerVersion", AppPreferences.messengerVersion.toString())
            }
        }
    }
}
