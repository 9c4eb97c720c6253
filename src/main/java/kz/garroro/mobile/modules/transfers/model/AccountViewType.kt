/*
 * Lists account view kinds, each tied to the string the server uses, with a lookup from that
 * string back to its constant.
 */
package kz.garroro.mobile.modules.transfers.model

enum class AccountViewType(val serverValue: String) {
    OWN_PRODUCT("own-product"),
    EXT_GARRORO_GOLD("ext-garroro-gold"),
    SAVED_EXT_GARRORO_GOLD("saved-ext-garroro-gold"),
    DOMESTIC_CARD("domestic-card"),
    SAVED_DOMESTIC_CARD("saved-domestic-card"),
    NUMBER_DOMESTIC_CARD("number-domestic-card"),
    CVV_DOMESTIC_CARD("cvv-domestic-card"),
    INTERNATIONAL_CARD("international-card"),
    SAVED_INTERNATIONAL_CARD("saved-international-card");

    companion object {
        public fun fromStringValue(value: String?): AccountViewType? {
            // Scans the constants in order; a null or unmatched string returns null instead of
            // throwing.
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
