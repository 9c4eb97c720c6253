/*
 * Transfer states paired with their server strings; fromStringValue needs an exact match and
 * returns null otherwise.
 */
package kz.garroro.mobile.modules.transfers.model

enum class TransferStatus(val serverValue: String) {
    PROCESSING("processing"),
    PROCESSED("processed"),
    FAILED("failed"),
    ;

    companion object {
        fun fromStringValue(value: String?): TransferStatus? =
                values().find { it.serverValue == value }
    }
}
