/*
 * Maps the server's item type strings, such as "web-item", to enum constants.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class ItemType(val serverValue: String) {
    ITEM("item"),
    CATEGORY("category"),
    DIVIDER("divider"),
    WEB_ITEM("web-item");

    companion object
    {
        // Lookup compares serverValue, not the constant name, so "WEB_ITEM" yields null, as does
        // null input.
        fun fromStringValue(value: String?): ItemType? {
            for (type in ItemType.values()) {
                if (type.serverValue == value) return type
            }
            return null
        }
    }
}
