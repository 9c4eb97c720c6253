/*
 * Builds a PcmFirebaseAnalyticsData from PcmAnalyticsData. Action and placement come from the
 * caller; the other fields are copied across.
 */
package kz.garroro.mobile.core.pcm.analytics.events

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData

fun PcmAnalyticsData.toFirebaseAnalyticEvent(action: PcmAnalyticAction, placement: PcmAnalyticPlacement): PcmFirebaseAnalyticsData {
    return PcmFirebaseAnalyticsData(
        action = action,
        objectId = objectId,
        campaignId = campaignId,
        position = position?.toString(),
        trigger = trigger,
        placement = placement
    )
}
