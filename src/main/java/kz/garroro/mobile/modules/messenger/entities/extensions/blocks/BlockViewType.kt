/*
 * Block view types, each tied to its server string.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

enum class BlockViewType(val serverValue: String) {
    BUBBLE("bubble"),
    TRANSPARENT("transparent");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Bubble", an unmatched string or null all
         * yield null.
         */
        fun fromStringValue(value: String?): BlockViewType? {
            return values().find { it.serverValue == value }
        }
    }
}
