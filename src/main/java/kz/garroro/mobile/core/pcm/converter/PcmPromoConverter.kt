/*
 * Builds one promo block from all campaigns, ordered by priority and cut to the config's min and
 * max, with header and footer taken from the promo config. Each campaign becomes one promo entry,
 * and unlike the other converters it also carries the campaign's rotation.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.pcm.config.model.PcmPromoConfig
import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoData
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoInfo
import kz.garroro.mobile.utils.json.JSObject

internal object PcmPromoConverter : PcmCampaignsConverter {

    private val log by lazy { Log(this) }

    /**
     * With min 2 and max 4, one entry gives an empty list, six give the first four, and two to
     * four pass unchanged.
     */
    private fun resize(
        items: List<PcmViewData<PcmPromoData>>,
        config: PcmPromoConfig,
        ): List<PcmViewData<PcmPromoData>> = when {
        config.min > items.size -> emptyList()
        config.max < items.size -> if (config.max < items.size) {
            items.subList(0, config.max)
        } else {
            emptyList()
        }
        else -> items
    }

    /**
     * Missing data gives null without logging; a reader exception is logged with the ids and the
     * campaign is skipped.
     */
    private fun transform(campaign: PcmCampaign): PcmViewData<PcmPromoData>? {
        return try {
            campaign.data?.let { data ->
                PcmViewData(
                    data = PcmPromoData.READER(data),
                    priority = campaign.priority,
                    campaignId = campaign.campaignId,
                    objectId = campaign.objectId,
                    trigger = campaign.trigger,
                    rotation = campaign.rotation
                )
            }
        } catch (e: Exception) {
            log.error(Exception("Transform is failed, campaignId=${campaign.campaignId}, objectId=${campaign.objectId}"))
            null
        }
    }


    override fun convert(
        campaigns: List<PcmCampaign>,
        config: JSObject?,
        ): PcmConvertData? {
        val promoConfig = PcmPromoConfig(config)
        // This early exit counts campaigns before transform drops any, so resize checks min again
        // on what remains: with min 2, two campaigns where one fails end up empty.
        if (promoConfig.min > campaigns.size) return null

        return campaigns
            .sortedBy { it.priority }
            .mapNotNull { transform(it) }
            .let { data -> resize(items = data, config = promoConfig) }
            .ifEmpty { null }
            ?.let { PcmPromoInfo(header = promoConfig.header, footer = promoConfig.footer, viewData = it) }
            ?.let { data -> PcmConvertData.Promo(data) }
    }
}
