/*
 * Builds the confirmation-step event with the checkout data and merchant bonus, but without bonus
 * usage or reason.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

/** **ПОДТВЕРЖДЕНИЕ РЕКВИЗИТОВ** - подтверждение введенных реквизитов, обзор оплаты */
class QrPayFunnelConfirmationEvent(analyticsData: QrAnalyticsData?) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_confirmation"

    /**
     * The values are fixed when the event is created, and a null analyticsData leaves all six
     * null.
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
