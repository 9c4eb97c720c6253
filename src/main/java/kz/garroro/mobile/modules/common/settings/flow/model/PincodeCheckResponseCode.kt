/*
 * Maps a pincode check response string from the server to an enum constant; each constant's
 * serverValue equals its own name.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

enum class PincodeCheckResponseCode(val serverValue: String) {
    PIN_NOT_SET("PIN_NOT_SET"),
    PIN_WRONG("PIN_WRONG"),
    PIN_OK("PIN_OK"),
    PIN_BLOCKED("PIN_BLOCKED"),
    INVALID_PASSWORD("INVALID_PASSWORD"),
    SMS_REQUIRED("SMS_REQUIRED"),
    ;

    companion object {

        /**
         * Scans all constants in order; returns null when value is null or matches none, so
         * "pin_ok" in lower case yields null because the comparison is case-sensitive.
         */
        fun fromStringValue(value: String?): PincodeCheckResponseCode? {
            for (item in values()) {
                if (item.serverValue == value) {
                    return item
                }
            }
            return null
        }

    }
}
