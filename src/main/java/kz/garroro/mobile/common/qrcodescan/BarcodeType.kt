/*
 * Scan modes passed as strings; any value other than QR's, including null, decodes to BARCODE.
 */
package kz.garroro.mobile.common.qrcodescan

enum class BarcodeType(val scanValue: String) {
    QR("qr"),
    BARCODE("barcode");

    companion object {
        fun fromStringValue(value: String?) = when(value) {
            QR.scanValue -> QR
            else -> BARCODE
        }
    }
}
