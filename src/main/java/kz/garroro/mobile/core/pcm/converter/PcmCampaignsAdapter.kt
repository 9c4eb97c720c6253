/*
 * Watches a shared list of campaigns and turns each change into at most one module view value for
 * observers of viewData. On every change, each configured campaign item takes only the campaigns
 * with its objectId and runs its type's converter with that item's own config. The converted
 * result with the lowest priority becomes the published value. The adapter registers itself on
 * construction, so dispose must be called to detach it.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

internal class PcmCampaignsAdapter(
    private val campaigns: ListDataObservable<PcmCampaign>,
    private val campaignItems: List<PcmCampaignItem>,
    workerThreadActor: Actor,
) {

    /**
     * Holds null before the first change and whenever no item converts.
     */
    private val viewDataMutable = ScalarMutable<PcmModuleViewData?>(null)
    private val observer = CampaignsObserver(workerThreadActor)


    init {
        campaigns.addObserver(observer)
    }

    private inner class CampaignsObserver(actor: Actor) : ListDataObserver<PcmCampaign>(actor) {
        override fun onChanged(data: ListData<PcmCampaign>) {
            // An empty campaign list clears the view without running any converter.
            if (data.items.isEmpty()) {
                viewDataMutable.data = null
            } else {
                // Items whose converter returns null are dropped here; each converter shown
                // returns null for an empty list, so an item whose objectId matches no campaign
                // falls out.
                val convertDataList: List<PcmConvertData> = campaignItems.mapNotNull { item ->
                    convert(item, data.items)
                }

                // minByOrNull keeps the first of equal minima, so with priorities [2, 1, 1] the
                // second item wins; an empty list gives null and clears the view.
                val minPriorityItem = convertDataList.minByOrNull { it.getPriority() }
                viewDataMutable.data = minPriorityItem.toViewData()
            }
        }
    }

    private companion object {
        fun PcmConvertData?.toViewData(): PcmModuleViewData? = when(this) {
            is PcmConvertData.Promo   -> PcmModuleViewData.Promo(data)
            is PcmConvertData.Product -> PcmModuleViewData.Product(data)
            is PcmConvertData.Offer   -> PcmModuleViewData.Offer(data)
            null                      -> null
        }
    }

    /**
     * config is the "objects" entry of this item's configName section; any null link in the
     * safe-call chain, including a missing pcmUnit, passes null to the converter.
     */
    private fun convert(item: PcmCampaignItem, campaigns: List<PcmCampaign>): PcmConvertData? {
        return item.type.converter.convert(
            campaigns = campaigns.filter { c -> c.objectId == item.objectId },
            config    = pcmUnit?.pcmConfigController?.pcmConfig?.getJSObjectOpt(item.configName)?.getJSObjectOpt("objects")
        )
    }

    /**
     * Следует вызывать если объект более не используется
     */
    fun dispose() {
        // Until this runs, the inner observer stays registered and, being an inner class, keeps a
        // reference to this adapter.
        campaigns.removeObserver(observer)
    }

    val viewData: ScalarObservable<PcmModuleViewData?>
        get() = viewDataMutable.observable
}
