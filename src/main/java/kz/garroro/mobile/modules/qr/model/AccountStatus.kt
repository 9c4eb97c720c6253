/*
 * Parses an account status from its exact, case-sensitive name; null or unknown input gives null.
 */
package kz.garroro.mobile.modules.qr.model

enum class AccountStatus {
    ENABLED,
    DISABLED;

    companion object {

        fun fromStringValue(value: String?): AccountStatus? {
            return values().firstOrNull { it.name == value }
        }
    }
}
