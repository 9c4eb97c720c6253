package kz.garroro.mobile.utils.nfc.parser

/**
 * What EmvParser reads from a card: the number, the expiry date as MMyyyy (the camera scanner's
 * form), and whether the card refused to be read over NFC.
 */
class EmvCard(
    val cardNumber: String?,
    val expireDate: String?,
    val isNfcLocked: Boolean
)
