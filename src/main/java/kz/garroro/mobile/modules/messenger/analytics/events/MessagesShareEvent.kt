/*
 * Push analytics event for sharing messages in a group, recording only the group.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class MessagesShareEvent(group: String) : MessengerBaseEvent() {
    override val parameters: Map<String, String> = mapOf(
        "action" to "messagesShare",
        "group" to group
    )
}
