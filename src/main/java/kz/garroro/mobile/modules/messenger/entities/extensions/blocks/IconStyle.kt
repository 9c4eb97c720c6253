/*
 * Icon styles, each tied to its server string.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

enum class IconStyle(val serverValue: String) {
    DEFAULT("default"),
    CANCELLATION("cancellation");

    companion object {
        /**
         * Never returns null: an unknown value such as "x", or null, falls back to DEFAULT.
         */
        fun fromStringValue(value: String?): IconStyle {
            return values().find { it.serverValue == value } ?: DEFAULT
        }
    }
}
