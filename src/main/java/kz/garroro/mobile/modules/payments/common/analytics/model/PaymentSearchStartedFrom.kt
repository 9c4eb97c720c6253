/*
 * Places where a payment search can begin, each paired with a PascalCase value string.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class PaymentSearchStartedFrom(val value: String) {
    ALL_PAYMENTS("AllPayments"),
    MY_PAYMENTS("MyPayments")
}
