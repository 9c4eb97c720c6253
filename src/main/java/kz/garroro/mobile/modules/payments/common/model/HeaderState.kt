/*
 * Header visibility states keyed by server string; fromStringValue gives null when no serverValue
 * equals the input, including null.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class HeaderState(val serverValue: String) {

    VISIBLE("visible"),
    INVISIBLE("invisible"),
    GONE("gone");

    companion object {
        fun fromStringValue(value: String?): HeaderState? {
            return HeaderState.values().firstOrNull { it.serverValue == value }
        }
    }
}
