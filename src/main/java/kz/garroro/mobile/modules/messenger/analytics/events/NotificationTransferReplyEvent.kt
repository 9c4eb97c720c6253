/*
 * Push analytics event for confirming receipt from a notification, with the type fixed to a
 * constant rather than passed in; a type entry in msgParams would still replace it.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class NotificationTransferReplyEvent(
    messageId: String,
    group: String,
    msgParams: Map<String, String?>
) : MessengerBaseEvent() {
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "group" to group,
        "action" to "confirmed receiving from push",
        "type" to "TRANSFER_GOLD_TO_GOLD_RECIPIENT_REPLY"
    ) + msgParams
}
