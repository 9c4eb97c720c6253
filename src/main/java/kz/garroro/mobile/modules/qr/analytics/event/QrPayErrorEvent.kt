/*
 * Builds the payment-error event from the checkout data, including the checkout step.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

/** **ОШИБКА** - функционал оплаты QR перестает корректно работать */
class QrPayErrorEvent(analyticsData: QrAnalyticsData?) : AnalyticsEvent {

    override val name: String = "qr_pay_error"

    /**
     * The values are read once, at construction. A null analyticsData makes each of the eight
     * values null.
     */
    override val parameters = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to analyticsData?.selectedProduct,
        "payment_type" to analyticsData?.paymentType,
        "transaction_id" to analyticsData?.transactionId,
        "merchant" to analyticsData?.merchant,
        "merchant_bonus" to analyticsData?.merchantBonus,
        "bonus_usage" to analyticsData?.bonusUsage,
        "checkout_step" to analyticsData?.checkoutStep,
    )
}
