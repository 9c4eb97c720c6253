/*
 * Maps a string value to its search type; fromStringValue returns null for null or unmatched
 * strings.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class HighlightSearchType(val value: String) {
    REGULAR("regular"),
    HIGHLIGHT("highlight");

    companion object {
        fun fromStringValue(value: String?) = values().firstOrNull { it.value == value }
    }

}
