/*
 * Lists the fields a transfer validation error can point to. Aliases mix snake_case and camelCase,
 * so they must match exactly.
 */
package kz.garroro.mobile.modules.transfers.model

enum class TransferValidationErrorField(val alias: String) {
    SOURCE_ACCOUNT("source_account"),
    TARGET_ACCOUNT("target_account"),
    CARD_NUMBER("cardNumber"),
    CARD_EXPIRE_DATE("cardExpireDate"),
    CARD_CVV("cardCVV"),
    PHONE_NUMBER("phoneNumber"),
    CARD_HOLDER_NAME("cardHolderName"),
    AMOUNT("amount"),
}
