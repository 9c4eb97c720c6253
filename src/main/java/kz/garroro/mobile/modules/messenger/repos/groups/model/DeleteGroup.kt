/*
 * Describes a group deletion request and serializes it into a JSObject for sending.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class DeleteGroup(
    val groupId: String,
    val updated: Long?,
    val action: DeleteActionType,
    val messages: List<DeleteMessage>?
) : JSConvertible {
    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString("groupId", groupId)
            it.putLong("updated", updated)
            // The enum's serverValue is written, not its name, so REMOVE_MESSAGES goes out as
            // "remove-messages".
            it.putString("action", action.serverValue)
            it.putObjectArray("messages", messages)
        }
    }
}
