/*
 * Lists every navigation slot that campaign data can fill, pairing a campaign object id with the
 * reader that turns that object's JSON into view data. Each section has a badge entry read into
 * PcmNavBadgeViewData and a label entry read into PcmNavLabelViewData, and
 * PcmNavModuleManager.pcmModule collects all ids in declaration order.
 */
package kz.garroro.mobile.common.navigation.pcm

import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavBadgeViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavLabelViewData
import kz.garroro.mobile.utils.json.JSObject

/**
 * The reader returns Any, so a caller must cast the result back to the type that reader builds.
 * Ids are plain strings, and nothing here checks that they are distinct.
 */
enum class PcmNavObjectDict(val id: String, val reader: (JSObject) -> Any) {
    SHOP_BADGE("101001", PcmNavBadgeViewData.READER),
    SHOP_LABEL("101002", PcmNavLabelViewData.READER),

    TRAVEL_BADGE("109601", PcmNavBadgeViewData.READER),
    TRAVEL_LABEL("109702", PcmNavLabelViewData.READER),

    PAYMENT_BADGE("102001", PcmNavBadgeViewData.READER),
    PAYMENT_LABEL("102002", PcmNavLabelViewData.READER),

    BANK_BADGE("103001", PcmNavBadgeViewData.READER),
    BANK_LABEL("103002", PcmNavLabelViewData.READER),

    TRANSFERS_BADGE("104001", PcmNavBadgeViewData.READER),
    TRANSFERS_LABEL("104002", PcmNavLabelViewData.READER),

    PROMO_BADGE("109201", PcmNavBadgeViewData.READER),
    PROMO_LABEL("109302", PcmNavLabelViewData.READER),

    PUBLICSERVICES_BADGE("109401", PcmNavBadgeViewData.READER),
    PUBLICSERVICES_LABEL("109502", PcmNavLabelViewData.READER),

    RED_BADGE("105001", PcmNavBadgeViewData.READER),
    RED_LABEL("105002", PcmNavLabelViewData.READER),

    BONUS_BADGE("106001", PcmNavBadgeViewData.READER),
    BONUS_LABEL("106002", PcmNavLabelViewData.READER),

    GUIDE_BADGE("107001", PcmNavBadgeViewData.READER),
    GUIDE_LABEL("107002", PcmNavLabelViewData.READER),

    MAPS_BADGE("108001", PcmNavBadgeViewData.READER),
    MAPS_LABEL("108002", PcmNavLabelViewData.READER),

    QR_BADGE("109001", PcmNavBadgeViewData.READER),
    QR_LABEL("109002", PcmNavLabelViewData.READER)

}
