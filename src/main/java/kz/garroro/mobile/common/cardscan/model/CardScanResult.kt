/*
 * Closed set of scan outcomes: success with info, failure, or camera unsupported.
 */
package kz.garroro.mobile.common.cardscan.model

sealed class CardScanResult {
    data class Succeed(val cardScanInfo: CardScanInfo) : CardScanResult()
    data class Failed(val errorMessage: String? = null) : CardScanResult()
    data class CameraNotSupported(val errorMessage: String? = null) : CardScanResult()
}
