/*
 * The shape of the origin message, parsed from lowercase text. For example, "rounded" gives
 * ROUNDED, while "Rounded", null or unknown text gives SQUARE.
 */
package kz.garroro.mobile.modules.messenger.views.model

enum class OriginMessageType {
    ROUNDED,
    SQUARE,
    ;

    companion object {
        fun fromStringValue(value: String?): OriginMessageType = entries.find {
            it.name.lowercase() == value
        } ?: SQUARE
    }
}
