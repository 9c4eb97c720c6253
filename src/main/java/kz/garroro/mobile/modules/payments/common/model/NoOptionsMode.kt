/*
 * Maps server strings to no-options modes; a null or unrecognised string gives null.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class NoOptionsMode(val serverValue: String) {
    DISABLED("disabled"),
    HIDDEN("hidden");

    companion object {
        fun fromStringValue(value: String?): NoOptionsMode? {
            return NoOptionsMode.values().firstOrNull { it.serverValue == value }
        }
    }
}
