/*
 * Generic view wrapper pairing a typed payload with campaign identity, priority, trigger and
 * rotation, which defaults to false.
 */
package kz.garroro.mobile.core.pcm.view.model

import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger

open class PcmViewData<out T>(
    val priority: Int,
    val campaignId: String,
    val objectId: String,
    val trigger: PcmCampaignTrigger?,
    val data: T,
    val rotation: Boolean = false
)
