/*
 * Builds a "pcm" server event that is sent once per session from PCM analytics data and an action,
 * with every value flattened to a string.
 */
package kz.garroro.mobile.core.serverlogs.model

import java.util.Date

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData

internal fun PcmAnalyticsData.toServerAnalyticsEvent(action: PcmAnalyticAction): ServerEvent? {
    // There is no event without a trigger: when trigger is null the function returns null and the
    // caller gets nothing to send.
    return trigger?.let {
        ServerEvent(
            name = "pcm",
            sendType = EventSendType.ONCE_FOR_SESSION,
            mapOf(
                "action" to action.value,
                "objectId" to objectId,
                "campaignId" to campaignId,
                "trigger" to it.value,
                "position" to "$position",
                "time" to "${Date().time}"
            )
        )
    }
}
