/*
 * Holds one PCM campaign event under the shared name "pcm" and flattens its fields into a string
 * map for the analytics layer. toString prints that map, so printing the event shows its
 * parameters.
 */
package kz.garroro.mobile.core.pcm.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger

class PcmFirebaseAnalyticsData(
    val action: PcmAnalyticAction,
    val objectId: String,
    val campaignId: String,
    val position: String? = null,
    val trigger: PcmCampaignTrigger?,
    val placement: PcmAnalyticPlacement
) : AnalyticsEvent {
    override val name: String = "pcm"

    /**
     * The map is built once, at construction. Trigger is kept as a property but left out of the
     * map, and a null position stays in the map as a key with a null value.
     */
    override val parameters: Map<String, String?> = mapOf(
        "objectId" to objectId,
        "action" to action.toString(),
        "campaignId" to campaignId,
        "position" to position,
        "placement" to placement.toString()
    )

    override fun toString(): String {
        return parameters.toString()
    }
}
