/*
 * String constants that name payment process error conditions, such as an expired template, a
 * missing IIN, bank account or external card, a disabled service or an out-of-range amount. As
 * const values they can be used in when branches and compared directly against string codes.
 */
package kz.garroro.mobile.modules.payments.process.controller

object ProcessError {
    const val TemplateExpired = "TEMPLATE_EXPIRED"
    const val BankAccountsExpired = "BANK_ACCOUNTS_EXPIRED"
    const val CategoriesExpired = "CATEGORIES_EXPIRED"
    const val IinRequired = "IIN_REQUIRED"
    const val BankAccountRequired = "BANK_ACCOUNT_REQUIRED"
    const val ExternalCardRequired = "EXTERNAL_CARD_REQUIRED"
    const val BonusDenied = "BONUS_DENIED"
    const val AlternativeActions = "ALTERNATIVE_ACTIONS"
    const val ServiceDisabled = "SERVICE_DISABLED"
    const val SmsAttemptsEnded = "SMS_ATTEMPTS_ENDED"
    const val AmountOutOfRange = "AMOUNT_OUT_OF_RANGE"
    const val PaymentAuthRequired = "PAYMENT_AUTH_REQUIRED"
}
