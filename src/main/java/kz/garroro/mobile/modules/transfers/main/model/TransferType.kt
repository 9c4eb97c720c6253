/*
 * Maps transfer types to server strings; fromStringValue returns null when nothing matches,
 * including null input.
 */
package kz.garroro.mobile.modules.transfers.main.model

enum class TransferType(val serverValue: String) {
    SIMPLE("simple"),
    INVERTED("inverted"),
    ;

    companion object {
        fun fromStringValue(value: String?): TransferType? {
            return values().find { it.serverValue == value }
        }
    }
}
