/*
 * Push analytics event recording that a notification for the given message and group was
 * delivered.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class PushDeliveredEvent(
    messageId: String,
    group: String,
    msgParams: Map<String, String?>
) : MessengerBaseEvent() {
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "action" to "delivered",
        "group" to group
    ) + msgParams
}
