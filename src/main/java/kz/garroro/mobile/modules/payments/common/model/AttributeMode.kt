/*
 * Maps attribute display modes to their server strings and back.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class AttributeMode(val serverValue: String) {

    EDITABLE("editable"),
    READONLY("readonly"),
    HIDDEN("hidden");

    companion object {
        /**
         * The match is exact and case-sensitive. Null or unmatched input returns null.
         */
        fun fromStringValue(value: String?): AttributeMode? {
            return values().find { it.serverValue == value }
        }
    }

}
