package kz.garroro.mobile.common.navigation.pcm.view.model

import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

/**
 * Navigation-specific subtype of PcmViewData; it adds nothing and passes every argument straight
 * through.
 */
class PcmNavViewData<T>(
    priority: Int,
    campaignId: String,
    objectId: String,
    trigger: PcmCampaignTrigger?,
    data: T
) : PcmViewData<T>(
    priority = priority,
    campaignId = campaignId,
    objectId = objectId,
    trigger = trigger,
    data = data
)
