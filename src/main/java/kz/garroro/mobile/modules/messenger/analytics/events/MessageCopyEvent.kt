/*
 * Push analytics event for copying a single message, tagged with its id and group.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

internal class MessageCopyEvent(
    messageId: String,
    group: String,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    /**
     * msgParams is merged last, so any key it repeats replaces the value set here.
     */
    override val parameters: Map<String, String> = mapOf(
        "action" to "messageCopy",
        "messageId" to messageId,
        "group" to group
    ) + msgParams
}
