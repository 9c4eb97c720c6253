/*
 * Maps a string to its clear event type; null or unmatched strings give null.
 */
package kz.garroro.mobile.core.app

enum class ClearEventType(val type: String) {
    ALL("all");

    companion object {
        fun fromStringValue(value: String?) = values().firstOrNull { type ->
            type.type == value
        }
    }
}
