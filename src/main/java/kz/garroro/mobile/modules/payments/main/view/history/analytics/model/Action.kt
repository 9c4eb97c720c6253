package kz.garroro.mobile.modules.payments.main.view.history.analytics.model

/**
 * Button pressed on the cancellation confirmation; the alias is the reported value.
 */
enum class Action(val alias: String) {
    BACK("back"),
    CONFIRM("confirm")
}
