/*
 * String keys for validation error parameters: the target and source sides, fields of the source
 * and target cards, the phone number and the transfer amount.
 */
package kz.garroro.mobile.modules.transfers.process.model

object ValidationErrorParameters {
    const val TARGET = "target"
    const val SOURCE = "source"

    const val SOURCE_CARD_NUMBER = "sourceCardNumber"
    const val SOURCE_CARD_EXP_DATE = "sourceCardExpDate"
    const val SOURCE_CARD_CVV = "sourceCardCVV"

    const val TARGET_CARD_NUMBER = "targetCardNumber"
    const val TARGET_CARD_HOLDER_NAME = "targetCardHolderName"

    const val PHONE_NUMBER = "phoneNumber"

    const val TRANSFER_AMOUNT = "transferAmount"
}
