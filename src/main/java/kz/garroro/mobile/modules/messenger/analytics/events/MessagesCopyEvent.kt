/*
 * Push analytics event for copying messages in a group, with no per-message details.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class MessagesCopyEvent(group: String) : MessengerBaseEvent() {
    override val parameters: Map<String, String> = mapOf(
        "action" to "messagesCopy",
        "group" to group
    )
}
