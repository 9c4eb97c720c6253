/*
 * Builds the amount-entry event with five fields of the checkout data, without any bonus fields.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

/** **ВВОД СУММЫ** - ввод суммы платежа */
class QrPayFunnelFillAmountEvent(analyticsData: QrAnalyticsData?) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_fill_amount"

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
    )
}
