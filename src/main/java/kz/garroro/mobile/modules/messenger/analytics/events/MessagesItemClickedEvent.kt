/*
 * Analytics event for clicking a product item shown inside a message, logged under its own
 * item-view name instead of the shared push name.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

/**
 * Implements AnalyticsEvent directly rather than extending MessengerBaseEvent, so it has no send()
 * method of its own.
 */
internal class MessagesItemClickedEvent(
    messageId: String,
    group: String,
    link: String,
    source: PushNavigationSource,
    analyticsData: ProductAnalyticsData,
    msgParams: Map<String, String>
) : AnalyticsEvent {
    override val name: String = "push_item_view"
    /**
     * listSize is always converted to text, e.g. 5 becomes "5", while a missing productPosition is
     * kept as a null value; msgParams overrides duplicate keys.
     */
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "group" to group,
        "link" to link,
        "action" to "clicked link",
        "source" to source.value,
        "productSKU" to analyticsData.productSKU,
        "listSize" to analyticsData.listSize.toString(),
        "productPosition" to analyticsData.productPosition?.toString()
    ) + msgParams
}
