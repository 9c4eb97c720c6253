/*
 * Account kinds parsed by exact, case-sensitive name; null or unmatched input returns null.
 */
package kz.garroro.mobile.modules.qr.model

enum class AccountType {
    CARD,
    LOAN,
    OFFER;

    companion object {

        fun fromStringValue(value: String?): AccountType? {
            return values().firstOrNull { it.name == value }
        }
    }
}
