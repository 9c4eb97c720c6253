/*
 * Maps the server's status strings to enum constants; fromStringValue compares exactly and returns
 * null for null or any unmatched string.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class OptionStatus(val serverValue: String) {
    ENABLED("enabled"),
    DISABLED("disabled");

    companion object {
        fun fromStringValue(value: String?): OptionStatus? {
            for (status in values()) {
                if (status.serverValue == value) {
                    return status
                }
            }
            return null
        }
    }
}
