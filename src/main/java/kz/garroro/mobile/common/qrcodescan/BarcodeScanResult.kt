/*
 * The outcome a scan dialog reports: a scanned value, a cancellation, or a failure, each with
 * optional text.
 */
package kz.garroro.mobile.common.qrcodescan

sealed class BarcodeScanResult {
    data class Succeed(val barcode: String): BarcodeScanResult()
    data class Cancelled(val message: String? = null): BarcodeScanResult()
    data class Failed(val errorMessage: String? = null): BarcodeScanResult()
}
