/*
 * Push analytics event for marking a message as read directly from its notification; msgParams is
 * merged last and overrides duplicate keys.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class NotificationMarkedAsReadEvent(
    messageId: String,
    group: String,
    msgParams: Map<String, String?>
) : MessengerBaseEvent() {
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "group" to group,
        "action" to "marked as read from push"
    ) + msgParams
}
