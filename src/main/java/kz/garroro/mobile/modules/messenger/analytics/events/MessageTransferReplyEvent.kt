/*
 * Push analytics event recording that a receipt was confirmed from inside a message, along with
 * the chosen response type.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

internal class MessageTransferReplyEvent(
    messageId: String,
    group: String,
    source: PushNavigationSource,
    responseType: String,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    /**
     * The source enum contributes only its value string; msgParams is merged last and overrides
     * any duplicate key.
     */
    override val parameters: Map<String, String> = mapOf(
        "messageId" to messageId,
        "action" to "confirmed receiving",
        "group" to group,
        "source" to source.value,
        "responseType" to responseType,
    ) + msgParams
}
