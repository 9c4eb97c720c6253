/*
 * Groups the QR error code strings as compile-time constants, so callers can compare a received
 * code against them without repeating the literals.
 */
package kz.garroro.mobile.modules.qr.model

object QrErrorCodes {

    const val AccountAmountNotEnough = "ACCOUNT_AMOUNT_NOT_ENOUGH"

    const val SelectedAccountUnavailable = "SELECTED_ACCOUNT_UNAVAILABLE"

    const val SystemError = "SYSTEM_ERROR"

    const val ProcessFailure = "PROCESS_FAILURE"

    const val InvalidAccounts = "INVALID_ACCOUNTS"

    const val InvalidPromo = "INVALID_PROMO"

    const val BonusUnavailable = "BONUS_UNAVAILABLE"

    const val InvalidPaymentTime = "INVALID_PAYMENT_TIME"
}
