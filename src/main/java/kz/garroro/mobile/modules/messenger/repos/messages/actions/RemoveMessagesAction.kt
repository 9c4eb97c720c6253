/*
 * Asks the server to remove messages listed per DeleteGroup. call wraps the list in a
 * "PUSH_REMOVE_MSGS_V2" request serialized under "groups".
 */
package kz.garroro.mobile.modules.messenger.repos.messages.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroup
import kz.garroro.mobile.utils.json.JSObject

object RemoveMessagesAction {
    /**
     * Hands back the reply object unchanged, so callers read the raw JSObject.
     */
    val READER: (JSObject) -> JSObject = { o: JSObject -> o }

    fun call(delGrps: List<DeleteGroup>): DeferredResult<JSObject> =
        server.sendMessage(DeleteMessagesRequest(delGrps), READER)

    private data class DeleteMessagesRequest(
        val groups: List<DeleteGroup>
    ) : ClientMessage {
        override val action: String = "PUSH_REMOVE_MSGS_V2"

        override fun toJSObject(): JSObject = JSObject()
            .putObjectArray("groups", groups)
    }
}
