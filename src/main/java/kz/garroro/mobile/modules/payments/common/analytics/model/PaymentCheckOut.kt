/*
 * Checkout steps in the analytics model, each paired with a camelCase alias.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class PaymentCheckOut(val alias: String) {
    ADD_EXTERNAL_CARD("addExternalCard"),
    NOTICE("notice"),
    SMS_CODE("smsCode"),
    PAYMENT_COMPLETED("paymentCompleted")
}
