/*
 * Maps server result strings to enum values; fromStringValue returns null for null or unknown
 * input.
 */
package kz.garroro.mobile.modules.payments.process.model

enum class ResultCode(val serverValue: String) {

    SUCCESS("success"),
    ALTERNATIVE_PAGES("alternative-pages");

    companion object {
        fun fromStringValue(value: String?): ResultCode? =
            ResultCode.values().firstOrNull { it.serverValue == value }
    }
}
