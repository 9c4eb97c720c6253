/*
 * Code kinds for barcode and QR, looked up by alias; unmatched or null input gives null.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class MatrixType(val alias: String) {

    BARCODE("barcode"),
    QR("qr");

    companion object {

        fun fromStringValue(value: String?): MatrixType? {
            return values().firstOrNull { it.alias == value }
        }

    }

}
