/*
 * Display model for one promo carousel item, pairing its text and URLs with analytics data.
 */
package kz.garroro.mobile.core.pcm.view.model.promo

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData

class PcmPromoItemViewData(
    val title: String,
    val desc: String?,
    val imageUrl: String,
    val actionUrl: String,
    val analyticsData: PcmAnalyticsData
) {
    /**
     * Equality ignores analyticsData, so items with the same title, desc and URLs count as equal.
     */
    override fun equals(other: Any?) = other is PcmPromoItemViewData &&
        actionUrl == other.actionUrl &&
        imageUrl == other.imageUrl &&
        title == other.title &&
        desc == other.desc

    /**
     * Fields are combined with the usual multiply-by-31 scheme, and a null desc contributes 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + (desc?.hashCode() ?: 0)
        result = result * 31 + imageUrl.hashCode()
        result = result * 31 + actionUrl.hashCode()
        result = result * 31 + analyticsData.hashCode()
        return result
    }
}
