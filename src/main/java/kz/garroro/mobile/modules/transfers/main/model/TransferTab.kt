/*
 * Maps transfer screen tabs to string keys; fromStringValue returns null for a null or unknown
 * key.
 */
package kz.garroro.mobile.modules.transfers.main.model

enum class TransferTab(val value: String) {
    MAIN(value = "transfers"),
    HISTORY(value = "history"),
    ;

    companion object {
        fun fromStringValue(value: String?): TransferTab? {
            return values().find { it.value == value }
        }
    }
}
