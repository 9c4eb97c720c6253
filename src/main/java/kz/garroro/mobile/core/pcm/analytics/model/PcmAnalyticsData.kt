/*
 * Carries campaign and object identifiers, an optional trigger and an optional position.
 */
package kz.garroro.mobile.core.pcm.analytics.model

data class PcmAnalyticsData(
    val campaignId: String,
    val objectId: String,
    val trigger: PcmCampaignTrigger?,
    val position: Int? = null
)
