/*
 * Maps an error category's wire string to an enum constant.
 */
package kz.garroro.mobile.core.async.model

enum class AsyncErrorType(val value: String) {
    SYSTEM("SYSTEM"),
    BUSINESS("BUSINESS"),
    VALIDATION("VALIDATION"),
    ;

    companion object {
        /**
         * Scans the constants and compares strings exactly, so an unknown or differently cased
         * value such as "system" returns null.
         */
        fun fromStringValue(value: String): AsyncErrorType? {
            values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}
