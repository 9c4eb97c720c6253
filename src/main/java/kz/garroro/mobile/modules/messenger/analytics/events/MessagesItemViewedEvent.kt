/*
 * Analytics event for a product item in a message being viewed, sharing the item-view event name
 * with the click event. Unlike the click event it defines value equality, so two instances
 * describing the same message, group and product compare equal even when their source or extra
 * params differ. The fields are public vals so equals and hashCode can read them from the other
 * instance.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

internal class MessagesItemViewedEvent(
    val messageId: String,
    val group: String,
    val source: PushNavigationSource,
    val analyticsData: ProductAnalyticsData,
    msgParams: Map<String, String>,
) : AnalyticsEvent {
    override val name: String = "push_item_view"
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "group" to group,
        "action" to "viewed",
        "source" to source.value,
        "productSKU" to analyticsData.productSKU,
        "listSize" to analyticsData.listSize.toString(),
        "productPosition" to analyticsData.productPosition?.toString()
    ) + msgParams

    /**
     * Only messageId, group and the three product fields are compared; source and msgParams are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MessagesItemViewedEvent) return false
        val itemSku = other.analyticsData
        return other.messageId == messageId &&
            other.group == group &&
            itemSku.productSKU == analyticsData.productSKU &&
            itemSku.listSize == analyticsData.listSize &&
            itemSku.productPosition == analyticsData.productPosition
    }

    /**
     * Combines the same fields equals compares, so equal events always produce equal hashes.
     */
    override fun hashCode(): Int {
        var hash = messageId.hashCode()
        hash = 31 * hash + group.hashCode()
        hash = 31 * hash + analyticsData.productSKU.hashCode()
        // listSize is added as a raw number: a running hash of 10 with listSize 3 becomes 31 * 10
        // + 3 = 313.
        hash = 31 * hash + analyticsData.listSize
        // Position only contributes to the hash when it is present
        analyticsData.productPosition?.let { hash = 31 * hash + it }
        return hash
    }
}
