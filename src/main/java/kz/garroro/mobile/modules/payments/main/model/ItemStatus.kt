/*
 * Maps the server's item status strings to enum constants.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class ItemStatus(val serverValue: String) {
    DISABLED("disabled"),
    ENABLED("enabled"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Enabled", null or any unlisted string yields
         * null.
         */
        fun fromStringValue(value: String?): ItemStatus? {
            for (status in values()) {
                if (status.serverValue == value) return status
            }
            return null
        }
    }

}
