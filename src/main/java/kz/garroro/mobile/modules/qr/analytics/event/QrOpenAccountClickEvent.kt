/*
 * Builds the new-account click event, tagged with the alias of the product recognised from the
 * given URL.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrProduct

class QrOpenAccountClickEvent(url: String) : AnalyticsEvent {

    override val name: String = "qr_open_new_account_click"

    /**
     * The value is null whenever fromStringValue returns null for the URL.
     */
    override val parameters = mapOf(
        "element" to QrProduct.fromStringValue(url)?.alias,
    )
}
