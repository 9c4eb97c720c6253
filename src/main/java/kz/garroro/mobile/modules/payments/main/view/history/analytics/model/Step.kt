package kz.garroro.mobile.modules.payments.main.view.history.analytics.model

/**
 * Step of the payment cancellation alert on the receipt; the alias is the reported value.
 */
enum class Step(val alias: String) {
    CONFIRMATION("confirmation"),
    SUCCESS("success"),
    FAIL("fail")
}
