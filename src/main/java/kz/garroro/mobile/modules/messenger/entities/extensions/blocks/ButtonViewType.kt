/*
 * Button view types, each tied to its server string value.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

enum class ButtonViewType(val serverValue: String) {
    ACTION("action"),
    INFO("info"),
    LINK("link");

    companion object {
        /**
         * The inferred return type is nullable: an unknown or null string gives null.
         */
        fun fromStringValue(value: String?) = values().find { it.serverValue == value }
    }
}
