/*
 * Push analytics event recording that notifications for the given group were switched off.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class GroupMuteEvent(group: String) : MessengerBaseEvent() {
    override val parameters: Map<String, String> = mapOf(
        "action" to "groupNotificationsOff",
        "group" to group
    )
}
