/*
 * Lists where a transfer was started, each with a text alias; fromStringValue returns null for a
 * null or unmatched alias.
 */
package kz.garroro.mobile.modules.transfers.model

enum class TransferStartedFrom(val alias: String) {
    ALL("All"),
    FREQUENT("Frequent"),
    HISTORY("History"),
    MY_BANK("MyBank");

    companion object {
        fun fromStringValue(value: String?): TransferStartedFrom? =
                values().find { it.alias == value }
    }

}
