/*
 * Records which source produced a CardScanInfo; the NFC reader sets NFC.
 */
package kz.garroro.mobile.common.cardscan.model

enum class CardScanType {
    NFC,
    CAMERA
}
