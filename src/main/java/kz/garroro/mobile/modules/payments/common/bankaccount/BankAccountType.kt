/*
 * Lists the account kinds that can be sent from the server, each with an alias and the serverValue
 * used for lookup.
 */
package kz.garroro.mobile.modules.payments.common.bankaccount

enum class BankAccountType(val alias: String, val serverValue: String) {
    PAYROLL_CARD("PayrollCard", "PayrollCard"),
    PAYROLL2_CARD("Payroll2Card", "Payroll2Card"),
    PAYROLL_STAFF_CARD("PayrollStaffCard", "PayrollStaffCard"),
    CREDIT_CARD("CreditCard", "CreditCard"),
    CREDIT("Credit", "Credit"),
    DEPOSIT("Deposit", "Deposit"),
    WALLET("Wallet", "Wallet"),
    OFFER("Offer", "Offer"),
    BONUS("Bonus", "Bonus"),
    NEW_CARD("NewCard", "NewCard"),
    NEW_CONTRACT("NewContract", "NewContract"),
    NEW_EXTERNAL_CARD("ExternalCard", "NewExternalCard"),
    EXTERNAL_CARD("ExternalCard", "ExternalCard");

    companion object {
        /**
         * Compares only serverValue, exactly and case-sensitively, and returns null for null or
         * unknown input. NEW_EXTERNAL_CARD and EXTERNAL_CARD share an alias but still resolve
         * separately.
         */
        fun fromStringValue(value: String?): BankAccountType? {
            return values().find { it.serverValue == value }
        }
    }
}
