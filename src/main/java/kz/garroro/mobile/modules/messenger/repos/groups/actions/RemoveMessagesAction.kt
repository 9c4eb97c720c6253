/*
 * Asks the server to remove messages for the given `DeleteGroup` entries. `call` wraps them in a
 * request under action `PUSH_REMOVE_MSGS_V2` that serialises the list as an object array under
 * "groups".
 */
package kz.garroro.mobile.modules.messenger.repos.groups.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroup
import kz.garroro.mobile.utils.json.JSObject

object RemoveMessagesAction {

    fun call(delGrps: List<DeleteGroup>): DeferredResult<JSObject> {
        return server.sendMessage(DeleteMessagesRequest(delGrps), READER)
    }

    private data class DeleteMessagesRequest(val groups: List<DeleteGroup>) : ClientMessage {
        override val action: String
            get() = "PUSH_REMOVE_MSGS_V2"

        override fun toJSObject(): JSObject = JSObject()
            .putObjectArray("groups", groups)
    }

    /**
     * Identity reader: the reply `JSObject` reaches the caller unparsed, so any fields must be
     * read wherever the result is consumed.
     */
    val READER: (JSObject) -> JSObject = { it }
}
