/*
 * Carries the campaign view data for every navigation section as one optional badge and one
 * optional label each, with names that follow the PcmNavObjectDict entries. A null field means
 * there is no data for that slot. Fields are typed as PcmViewData, so PcmNavViewData or any other
 * subtype fits, and the type argument fixes whether a slot holds badge or label data.
 */
package kz.garroro.mobile.common.navigation.pcm.view.model

import kz.garroro.mobile.core.pcm.view.model.PcmViewData

/**
 * The constructor has no defaults, so all twenty-four slots must be passed at every call,
 * including when a section is added.
 */
class PcmNavViewInfo(
    val shopBadge: PcmViewData<PcmNavBadgeViewData>?,
    val shopLabel: PcmViewData<PcmNavLabelViewData>?,

    val travelBadge: PcmViewData<PcmNavBadgeViewData>?,
    val travelLabel: PcmViewData<PcmNavLabelViewData>?,

    val paymentsBadge: PcmViewData<PcmNavBadgeViewData>?,
    val paymentsLabel: PcmViewData<PcmNavLabelViewData>?,

    val bankBadge: PcmViewData<PcmNavBadgeViewData>?,
    val bankLabel: PcmViewData<PcmNavLabelViewData>?,

    val transfersBadge: PcmViewData<PcmNavBadgeViewData>?,
    val transfersLabel: PcmViewData<PcmNavLabelViewData>?,

    val promoBadge: PcmViewData<PcmNavBadgeViewData>?,
    val promoLabel: PcmViewData<PcmNavLabelViewData>?,

    val publicservicesBadge: PcmViewData<PcmNavBadgeViewData>?,
    val publicservicesLabel: PcmViewData<PcmNavLabelViewData>?,

    val redBadge: PcmViewData<PcmNavBadgeViewData>?,
    val redLabel: PcmViewData<PcmNavLabelViewData>?,

    val bonusBadge: PcmViewData<PcmNavBadgeViewData>?,
    val bonusLabel: PcmViewData<PcmNavLabelViewData>?,

    val guideBadge: PcmViewData<PcmNavBadgeViewData>?,
    val guideLabel: PcmViewData<PcmNavLabelViewData>?,

    val mapsBadge: PcmViewData<PcmNavBadgeViewData>?,
    val mapsLabel: PcmViewData<PcmNavLabelViewData>?,

    val qrBadge: PcmViewData<PcmNavBadgeViewData>?,
    val qrLabel: PcmViewData<PcmNavLabelViewData>?
) {

    companion object {

        /**
         * EMPTY sets every slot to null, giving a value with nothing to show in any section. It is
         * one shared instance, and its read-only fields cannot be changed through it.
         */
        val EMPTY = PcmNavViewInfo(
            shopBadge = null,
            shopLabel = null,

            travelBadge = null,
            travelLabel = null,

            paymentsBadge = null,
            paymentsLabel = null,

            bankBadge = null,
            bankLabel = null,

            transfersBadge = null,
            transfersLabel = null,

            promoBadge = null,
            promoLabel = null,

            publicservicesBadge = null,
            publicservicesLabel = null,

            redBadge = null,
            redLabel = null,

            bonusBadge = null,
            bonusLabel = null,

            guideBadge = null,
            guideLabel = null,

            mapsBadge = null,
            mapsLabel = null,

            qrBadge = null,
            qrLabel = null
        )

    }

}
