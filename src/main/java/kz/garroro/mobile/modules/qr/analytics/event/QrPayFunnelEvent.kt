/*
 * Builds the first funnel event, named for the QR scan, with the offered products and the chosen
 * one.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

/** **СКАНИРОВАНИЕ** - начало процесса оплаты QR */
class QrPayFunnelEvent(
    val analyticsData: QrAnalyticsData?,
) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_scan_qr"

    override val parameters = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to (analyticsData?.selectedProduct ?: "none"),
    )
}
