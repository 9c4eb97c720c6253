/*
 * Picks one product campaign and shows its product list. Campaigns are tried in priority order,
 * each campaign's products are trimmed to the configured range, and the first campaign left with
 * products wins. Unlike offers and promo, products from different campaigns are never merged into
 * one result.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.pcm.config.model.PcmProductsConfig
import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductData
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductDataList
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductInfo
import kz.garroro.mobile.utils.json.JSObject

internal object PcmProductConverter : PcmCampaignsConverter {

    private val log by lazy { Log(this) }

    /**
     * With min 2 and max 3, one product gives an empty list, five give the first three, and two or
     * three are kept as they are.
     */
    private fun resize(
        items: List<PcmViewData<PcmProductData>>,
        config: PcmProductsConfig,
    ): List<PcmViewData<PcmProductData>> = when {
        config.min > items.size -> emptyList()
        config.max < items.size -> if (config.max < items.size) {
            items.subList(0, config.max)
        } else {
            emptyList()
        }

        else -> items
    }

    /**
     * Every product of one campaign gets that campaign's priority, ids and trigger, so they sort
     * and report as one unit.
     */
    private fun toViewData(
        items: List<PcmProductData>,
        campaign: PcmCampaign,
    ): List<PcmViewData<PcmProductData>> {
        return items.map {
            PcmViewData(
                priority   = campaign.priority,
                campaignId = campaign.campaignId,
                objectId   = campaign.objectId,
                trigger    = campaign.trigger,
                data       = it,
            )
        }
    }

    private fun transform(
        campaign: PcmCampaign,
        config: PcmProductsConfig,
    ): PcmProductInfo? {
        return try {
            campaign.data?.let { data ->
                val info = PcmProductDataList.READER(data)
                val products = toViewData(items = info.products, campaign = campaign)
                    .let { items -> resize(items = items, config = config) }

                // An empty list after resize, whether the campaign had no products or too few,
                // makes this campaign give null so convert moves on to the next one.
                if (products.isNotEmpty()) PcmProductInfo(header = info.header, viewData = products) else null
            }
        } catch (e : Exception) {
            log.error(Exception("Transform is failed, campaignId=${campaign.campaignId}, objectId=${campaign.objectId}"))
            null
        }
    }

    private fun validate(
        info: PcmProductInfo,
        config: PcmProductsConfig,
    ): Boolean {
        // At least min, matching what resize keeps. With min 2: 1 product fails, 2 pass.
        return info.viewData.size >= config.min
    }

    /**
     * The config is parsed once and shared by all campaigns; with priorities [1, 2] and campaign 1
     * holding too few products, campaign 2's list is returned.
     */
    override fun convert(
        campaigns: List<PcmCampaign>,
        config: JSObject?,
    ): PcmConvertData? {
        val productConfig = PcmProductsConfig(config)

        return campaigns
            .sortedBy { it.priority }
            .mapNotNull{ campaign -> transform(campaign, productConfig) }
            .firstOrNull { info -> validate(info, productConfig) }
            ?.let { info -> PcmConvertData.Product(info) }
    }
}
