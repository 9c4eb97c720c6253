/*
 * Push analytics event recording that a message was viewed and from which navigation source.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

internal class MessageViewedEvent(
    messageId: String,
    group: String,
    source: PushNavigationSource,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    /**
     * msgParams is applied last, so repeated keys such as group or source take the caller's value.
     */
    override val parameters: Map<String, String> = mapOf(
        "messageId" to messageId,
        "action" to "viewed",
        "group" to group,
        "source" to source.value
    ) + msgParams
}
