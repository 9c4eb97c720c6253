/*
 * Holds the same fields as PcmAnalyticsData plus a product identifier.
 */
package kz.garroro.mobile.core.pcm.analytics.model

data class PcmProductAnalyticsData(
    val productId: String,
    val campaignId: String,
    val objectId: String,
    val trigger: PcmCampaignTrigger?,
    val position: Int? = null
)
