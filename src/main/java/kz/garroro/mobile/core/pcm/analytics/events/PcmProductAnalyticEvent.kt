/*
 * Describes a PCM event about a single product under the same "pcm" name. It carries a product id
 * and a required position alongside the campaign fields.
 */
package kz.garroro.mobile.core.pcm.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger

class PcmProductAnalyticEvent(
    val action: PcmAnalyticAction,
    val objectId: String,
    val campaignId: String,
    val productId: String,
    val position: String,
    val trigger: PcmCampaignTrigger?,
    val placement: PcmAnalyticPlacement
) : AnalyticsEvent {
    override val name: String = "pcm"

    /**
     * Trigger is not put in the map, and every value here is non-null because all the fields used
     * are non-nullable.
     */
    override val parameters: Map<String, String?> = mapOf(
        "objectId" to objectId,
        "action" to action.toString(),
        "campaignId" to campaignId,
        "productSKU" to productId,
        "position" to position,
        "placement" to placement.toString()
    )

    override fun toString(): String {
        return parameters.toString()
    }
}
