/*
 * The converter turns a list of campaigns into one PcmNavViewInfo that holds at most one campaign
 * per navigation slot, and the campaign with the lowest priority value wins. convert matches each
 * campaign's objectId against the PcmNavObjectDict entries. checkData then decides whether the
 * campaign beats the slot's current holder, and transform parses its JSON with that entry's
 * reader. toPcmNavInfo finally copies the slots onto named fields. A campaign with null data, with
 * a failing reader or with no matching entry leaves its slot unchanged.
 */
package kz.garroro.mobile.common.navigation.pcm

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.utils.json.JSObject

internal class PcmNavCampaignsConverter {

    private val log by lazy { Log(this) }

    fun convert(pcmCampaigns: List<PcmCampaign>): PcmNavViewInfo {
        // The map is keyed by dictionary id and holds the current winner for each slot.
        val pcmNavMap = LinkedHashMap<String, PcmNavViewData<Any?>>()
        pcmCampaigns.forEach {
            for (obj in PcmNavObjectDict.values()) {
                if (obj.id == it.objectId) {
                    // A null result stops the scan for this campaign and keeps the existing entry.
                    // For example, with priorities 5 then 3, the 3 replaces the 5. With 3 then 3,
                    // the first campaign stays, because the comparison is strict.
                    val newData = checkData(pcmNavMap[obj.id], it, obj) ?: break
                    pcmNavMap[obj.id] = newData

                    break
                }
            }
        }
        // Each slot holds the type its dictionary reader made (badge or label data), which the map's
        // value type can't express; Nothing lets every slot pass as its PcmNavViewInfo type.
        @Suppress("UNCHECKED_CAST")
        return toPcmNavInfo(pcmNavMap as Map<String, PcmNavViewData<Nothing>>)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> checkData(
        currentData: PcmNavViewData<T>?,
        campaign: PcmCampaign,
        obj: PcmNavObjectDict,
    ): PcmNavViewData<T>? {
        // An empty slot compares against Int.MAX_VALUE. Any lower priority fills it, but a
        // campaign whose priority is exactly Int.MAX_VALUE can never fill an empty slot.
        val priority = currentData?.priority ?: Int.MAX_VALUE
        // The as? check only verifies at runtime that the reader is a function. T is erased, so a
        // mismatched result type passes here unnoticed.
        val reader = obj.reader as? (JSObject) -> T
        return if (campaign.priority < priority && reader != null) transform(campaign, reader) else null
    }

    private fun <T> transform(pcmCampaign: PcmCampaign, reader: (JSObject) -> T): PcmNavViewData<T>? {
        var viewData: PcmNavViewData<T>? = null
        try {
            // When the campaign has no data, viewData stays null, so no entry is produced.
            pcmCampaign.data?.let { json ->
                viewData =
                    PcmNavViewData(
                        priority = pcmCampaign.priority,
                        campaignId = pcmCampaign.campaignId,
                        objectId = pcmCampaign.objectId,
                        trigger = pcmCampaign.trigger,
                        data = reader(json),
                    )
            }
        } catch (e: Exception) {
            // Reader exceptions are logged with both ids and then swallowed. transform then
            // returns null, which keeps the slot's previous holder.
            val message = "Transform is failed, campaignId=${pcmCampaign.campaignId}, objectId=${pcmCampaign.objectId}"
            log.error(Exception(message))
        }

        return viewData
    }

    /**
     * A slot that no campaign filled is absent from the map, so its field is null.
     */
    private fun toPcmNavInfo(map: Map<String, PcmNavViewData<Nothing>>) =
        PcmNavViewInfo(
            shopBadge = map[PcmNavObjectDict.SHOP_BADGE.id],
            shopLabel = map[PcmNavObjectDict.SHOP_LABEL.id],
            travelBadge = map[PcmNavObjectDict.TRAVEL_BADGE.id],
            travelLabel = map[PcmNavObjectDict.TRAVEL_LABEL.id],
            paymentsBadge = map[PcmNavObjectDict.PAYMENT_BADGE.id],
            paymentsLabel = map[PcmNavObjectDict.PAYMENT_LABEL.id],
            bankBadge = map[PcmNavObjectDict.BANK_BADGE.id],
            bankLabel = map[PcmNavObjectDict.BANK_LABEL.id],
            transfersBadge = map[PcmNavObjectDict.TRANSFERS_BADGE.id],
            transfersLabel = map[PcmNavObjectDict.TRANSFERS_LABEL.id],
            promoBadge = map[PcmNavObjectDict.PROMO_BADGE.id],
            promoLabel = map[PcmNavObjectDict.PROMO_LABEL.id],
            publicservicesBadge = map[PcmNavObjectDict.PUBLICSERVICES_BADGE.id],
            publicservicesLabel = map[PcmNavObjectDict.PUBLICSERVICES_LABEL.id],
            redBadge = map[PcmNavObjectDict.RED_BADGE.id],
            redLabel = map[PcmNavObjectDict.RED_LABEL.id],
            bonusBadge = map[PcmNavObjectDict.BONUS_BADGE.id],
            bonusLabel = map[PcmNavObjectDict.BONUS_LABEL.id],
            guideBadge = map[PcmNavObjectDict.GUIDE_BADGE.id],
            guideLabel = map[PcmNavObjectDict.GUIDE_LABEL.id],
            mapsBadge = map[PcmNavObjectDict.MAPS_BADGE.id],
            mapsLabel = map[PcmNavObjectDict.MAPS_LABEL.id],
            qrBadge = map[PcmNavObjectDict.QR_BADGE.id],
            qrLabel = map[PcmNavObjectDict.QR_LABEL.id],
        )
}
