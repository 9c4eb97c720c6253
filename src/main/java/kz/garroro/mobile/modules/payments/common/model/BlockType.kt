/*
 * Maps server block-type strings to constants. fromStringValue returns null for null or unmatched
 * input instead of throwing.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class BlockType(val serverValue: String) {
    NO_CONTENT("NO_CONTENT"),
    DYNAMIC_CONTENT("DYNAMIC_CONTENT");

    companion object {
        fun fromStringValue(value: String?): BlockType? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
