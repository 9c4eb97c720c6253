/*
 * Builds the page-view event, whose single "type" parameter is the alias of the given QR page.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrPage

class QrPageViewEvent(qrPage: QrPage) : AnalyticsEvent {

    override val name: String = "qr_page_view"

    override val parameters = mapOf(
        "type" to qrPage.alias,
    )
}
