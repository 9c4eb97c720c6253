/*
 * Turns campaigns into a single offer block holding every campaign that parses, ordered by
 * priority, under the header from the offers config. Each campaign is read on its own, so one bad
 * payload is logged and skipped without failing the whole block.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.pcm.config.model.PcmOffersConfig
import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferData
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferInfo
import kz.garroro.mobile.utils.json.JSObject

internal object PcmOffersConverter : PcmCampaignsConverter {

    private val log by lazy { Log(this) }


    /**
     * A campaign without data gives null silently; an exception from the reader is logged with the
     * campaign and object ids and also gives null.
     */
    private fun transform(campaign: PcmCampaign): PcmViewData<PcmOfferData>? {
        return try {
            campaign.data?.let { data ->
                PcmViewData(
                    data        = PcmOfferData.READER(data),
                    priority    = campaign.priority,
                    campaignId  = campaign.campaignId,
                    objectId    = campaign.objectId,
                    trigger     = campaign.trigger,
                )
            }
        } catch (e : Exception) {
            log.error(Exception("Transform is failed, campaignId=${campaign.campaignId}, objectId=${campaign.objectId}"))
            null
        }
    }

    override fun convert(
        campaigns: List<PcmCampaign>,
        config: JSObject?,
    ): PcmConvertData? {
        // sortedBy is stable, so priorities [3, 1, 3] come out as the second campaign, then the
        // first and third in input order; if none transform, ifEmpty yields null and no offer is
        // produced.
        return PcmOffersConfig(config).let { cfg ->
            campaigns
                .sortedBy { it.priority }
                .mapNotNull{ transform(it) }
                .ifEmpty { null }
                ?.let { viewData -> PcmOfferInfo(cfg?.header, viewData) }
                ?.let { data -> PcmConvertData.Offer(data) }
        }
    }

}
