/*
 * Builds a group entry from a JSObject, handing the nested last message and style to their own
 * READER functions.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.utils.json.JSObject

data class Group(
    val id: String,
    val name: String,
    val updated: Long,
    val muted: Boolean,
    val lastMessage: Message,
    val style: GroupStyle
) {
    companion object {
        /**
         * Only muted and style may be missing: muted then becomes false and style becomes
         * GroupStyle.default(), while the other fields use the non-Opt getters.
         */
        val READER: (JSObject) -> Group = {
            Group(
                it.getString("id"),
                it.getString("name"),
                it.getLong("updated"),
                it.getBooleanOpt("muted") ?: false,
                it.getObject("lastMessage", Message.READER),
                it.getObjectOpt("style", GroupStyle.READER) ?: GroupStyle.default()
            )
        }
    }
}
