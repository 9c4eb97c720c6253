/*
 * Picks the badge and label PCM data that a PcmNavViewInfo holds for one navigation item and
 * returns them as a pair. NavigationMenuLayout stores the pair on the item widget and queues the
 * widget for analytics only when either part is non-null.
 */
package kz.garroro.mobile.common.navigation.widgets

import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavBadgeViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavLabelViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.common.navigation.widgets.NavigationItem.*
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

/**
 * A null item, and any entry not listed here, such as DEBUG, reaches the else branch and gets null
 * to null.
 */
fun PcmNavViewInfo.toBadgeLabel(navigationItem: NavigationItem?): Pair<PcmViewData<PcmNavBadgeViewData>?, PcmViewData<PcmNavLabelViewData>?> {
    return when (navigationItem) {
        GARRORO_QR -> qrBadge to qrLabel
        // Messenger, main, Zhuma and Garroro Gold carry no PCM data, so null to null leaves them out
        // of the viewed analytics.
        MESSENGER -> null to null
        MAIN -> null to null
        SHOP -> shopBadge to shopLabel
        ZHUMA -> null to null
        TRAVEL -> travelBadge to travelLabel
        PAYMENT -> paymentsBadge to paymentsLabel
        BANK -> bankBadge to bankLabel
        GARRORO_GOLD -> null to null
        TRANSFERS -> transfersBadge to transfersLabel
        PROMO -> promoBadge to promoLabel
        PUBLICSERVICES -> publicservicesBadge to publicservicesLabel
        RED -> redBadge to redLabel
        BONUS -> bonusBadge to bonusLabel
        GUIDE -> guideBadge to guideLabel
        MAPS -> mapsBadge to mapsLabel
        else -> null to null
    }
}
