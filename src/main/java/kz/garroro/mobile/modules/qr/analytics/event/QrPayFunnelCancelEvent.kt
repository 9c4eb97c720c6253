/*
 * Builds the event for leaving the payment page. It carries the shared checkout data plus a
 * reason.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

/** **ОТМЕНА** - выход со страницы оплаты */
class QrPayFunnelCancelEvent(analyticsData: QrAnalyticsData?) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_cancel"

    /**
     * The values are read once, at construction, and all are null when analyticsData is null.
     * Unlike the error event, this one sends no merchant_bonus.
     */
    override val parameters = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to analyticsData?.selectedProduct,
        "payment_type" to analyticsData?.paymentType,
        "transaction_id" to analyticsData?.transactionId,
        "merchant" to analyticsData?.merchant,
        "bonus_usage" to analyticsData?.bonusUsage,
        "reason" to analyticsData?.reason,
    )
}
