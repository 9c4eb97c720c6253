/*
 * Push analytics event recording that a group was removed, carrying only the action and group.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class GroupRemovedEvent(group: String) : MessengerBaseEvent() {
    override val parameters: Map<String, String> = mapOf(
        "action" to "groupRemove",
        "group" to group,
    )
}
