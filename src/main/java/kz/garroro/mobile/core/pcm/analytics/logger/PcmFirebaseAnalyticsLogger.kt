/*
 * Forwards PCM campaign and product events to AnalyticsImpl while suppressing repeats of non-click
 * events. Each logger instance remembers the campaign and product ids it has already logged, so
 * that memory lasts as long as the instance.
 */
package kz.garroro.mobile.core.pcm.analytics.logger

import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.pcm.analytics.events.PcmFirebaseAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.events.PcmProductAnalyticEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction

class PcmFirebaseAnalyticsLogger {

    // Views are logged only once per campaign / product; clicks are always logged
    private val viewedCampaignIds: MutableSet<String> = mutableSetOf()
    private val viewedProductIds: MutableSet<String> = mutableSetOf()
    private val analytics: AnalyticsImpl = AnalyticsImpl()

    fun log(event: PcmFirebaseAnalyticsData) {
        // Set.add returns false for an id already present, so a second non-click event for
        // campaign c1 is dropped. A click short-circuits before add and never marks the campaign.
        if (event.action == PcmAnalyticAction.CLICKED || viewedCampaignIds.add(event.campaignId)) {
            analytics.log(event)
        }
    }

    fun log(event: PcmProductAnalyticEvent) {
        // De-duplication is keyed by productId alone, so the same product seen under two campaigns
        // is logged once.
        if (event.action == PcmAnalyticAction.CLICKED || viewedProductIds.add(event.productId)) {
            analytics.log(event)
        }
    }
}
