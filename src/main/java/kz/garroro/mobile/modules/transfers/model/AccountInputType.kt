/*
 * Maps server strings for account input kinds to enum constants.
 */
package kz.garroro.mobile.modules.transfers.model

enum class AccountInputType(val serverValue: String) {
    PHONE("phone"), CARD_NUMBER("card-number");

    companion object {
        fun fromStringValue(value: String?): AccountInputType? {
            // Exact, case-sensitive match; unknown or null input gives null.
            return AccountInputType.values().firstOrNull { it.serverValue == value }
        }
    }
}
