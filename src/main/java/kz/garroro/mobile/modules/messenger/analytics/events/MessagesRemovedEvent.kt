/*
 * Push analytics event for removing messages in a group, recording only the group.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class MessagesRemovedEvent(group: String) : MessengerBaseEvent() {
    override val parameters: Map<String, String> = mapOf(
        "action" to "messagesRemove",
        "group" to group
    )
}
