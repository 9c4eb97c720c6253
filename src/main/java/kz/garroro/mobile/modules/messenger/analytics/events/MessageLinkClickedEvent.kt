/*
 * Push analytics event for a link clicked inside a message, recording the link and which
 * navigation source opened the message.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

internal class MessageLinkClickedEvent(
    messageId: String,
    group: String,
    source: PushNavigationSource,
    link: String,
    msgParams: Map<String, String>,
    clickedBanner: String? = null
) : MessengerBaseEvent() {
    /**
     * clickedBanner defaults to null and is still put in the map as a null value; msgParams is
     * merged last and wins on duplicate keys.
     */
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "action" to "clicked link",
        "group" to group,
        "source" to source.value,
        "link" to link,
        "clicked_banner" to clickedBanner
    ) + msgParams
}
