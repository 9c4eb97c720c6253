/*
 * Push analytics event recording that notifications for the given group were switched back on.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class GroupUnmuteEvent(group: String) : MessengerBaseEvent() {
    override val parameters: Map<String, String> = mapOf(
        "action" to "groupNotificationsOn",
        "group" to group
    )
}
