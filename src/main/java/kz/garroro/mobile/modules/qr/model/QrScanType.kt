/*
 * Names the two QR scan types and looks one up by its alias.
 */
package kz.garroro.mobile.modules.qr.model

enum class QrScanType(val alias: String) {
    CONFIRM_DATA("confirmData"),
    TARGET_URL("targetUrl");

    companion object {
        fun fromStringValue(value: String?) : QrScanType? {
            return try {
                // A null or unmatched alias throws here, and the catch turns that into null.
                values().first { it.alias == value }
            } catch (ex: NoSuchElementException) {
                null
            }
        }
    }
}
