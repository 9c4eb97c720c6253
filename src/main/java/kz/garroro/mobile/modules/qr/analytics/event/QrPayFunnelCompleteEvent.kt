/*
 * Builds the successful-payment event from the checkout data, including bonus usage and the
 * merchant bonus.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

/** **ЗАВЕРШЕНИЕ** - успешная оплата */
class QrPayFunnelCompleteEvent(analyticsData: QrAnalyticsData?) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_complete"

    /**
     * The values are read once, at construction, and every value is null when analyticsData is
     * null.
     */
    override val parameters = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to analyticsData?.selectedProduct,
        "payment_type" to analyticsData?.paymentType,
        "transaction_id" to analyticsData?.transactionId,
        "merchant" to analyticsData?.merchant,
        "bonus_usage" to analyticsData?.bonusUsage,
        "merchant_bonus" to analyticsData?.merchantBonus,
    )
}
