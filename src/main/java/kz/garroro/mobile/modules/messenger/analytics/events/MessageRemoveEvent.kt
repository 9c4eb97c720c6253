/*
 * Push analytics event for removing a single message, tagged with its id and group.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class MessageRemoveEvent(
    messageId: String,
    group: String,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    /**
     * msgParams is merged last, so its entries replace any same-named key above.
     */
    override val parameters: Map<String, String> = mapOf(
        "action" to "messageRemove",
        "messageId" to messageId,
        "group" to group
    ) + msgParams
}
