/*
 * Maps payment status strings from the server to enum constants.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class PaymentStatus(val serverValue: String) {
    UNKNOWN("unknown"),
    PROCESSED("processed"),
    PROCESSING("processing"),
    CANCELLED("cancelled"),
    FAILED("failed");

    companion object {
        /**
         * UNKNOWN matches only the literal "unknown"; unmatched or null input returns null, not
         * UNKNOWN.
         */
        fun fromStringValue(value: String?): PaymentStatus? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
