/*
 * Maps report types to and from their lowercase string form; a null or unknown string resolves to
 * no type.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

enum class ReportType(private val value: String) {
    REQUIRED("required"),
    NONE("none");

    fun toStringValue(): String {
        return value
    }

    companion object {
        /**
         * A linear scan over the constants, so a null input matches nothing and returns null.
         */
        fun fromStringValue(value: String?): ReportType? {
            for (e in values()) {
                if (e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}
