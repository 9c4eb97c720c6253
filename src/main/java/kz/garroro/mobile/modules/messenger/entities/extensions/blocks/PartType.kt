/*
 * Ties each part type to the string the server sends, and fromStringValue turns a received string
 * back into its constant.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

enum class PartType(val serverValue: String) {
    TEXT(serverValue = "text"),
    BUTTON(serverValue = "button"),
    BUTTON_INFO(serverValue = "buttonInfo"),
    DATE(serverValue = "date"),
    SEPARATOR(serverValue = "separator"),
    REPLY(serverValue = "reply"),
    AMOUNT(serverValue = "amount"),
    ORIGIN_MESSAGE(serverValue = "originMessage"),
    BANNER(serverValue = "banner"),
    PRODUCTS(serverValue = "products"),
    STEPPER(serverValue = "stepper");

    companion object {
        fun fromStringValue(value: String?): PartType? {
            // Scans all constants for an exact, case-sensitive match, so null or an unknown string
            // such as "Text" yields null rather than throwing.
            return values().find { value == it.serverValue }
        }
    }
}
