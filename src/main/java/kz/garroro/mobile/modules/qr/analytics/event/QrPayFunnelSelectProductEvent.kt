/*
 * Builds the product-selection event with the checkout data, including the merchant bonus.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

/** **ВЫБОР ПРОДУКТА** - выбор продукта для оплаты */
class QrPayFunnelSelectProductEvent(analyticsData: QrAnalyticsData?) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_select_product"

    /**
     * The values are fixed when the event is created, and a null analyticsData leaves each of the
     * six values null.
     */
    override val parameters = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to analyticsData?.selectedProduct,
        "payment_type" to analyticsData?.paymentType,
        "transaction_id" to analyticsData?.transactionId,
        "merchant" to analyticsData?.merchant,
        "merchant_bonus" to analyticsData?.merchantBonus,
    )
}
