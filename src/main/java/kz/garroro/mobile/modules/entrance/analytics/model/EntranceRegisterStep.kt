/*
 * Enumerates the registration steps, ending with COMPLETED; each constant carries a fixed
 * snake_case alias, several shared with recovery.
 */
package kz.garroro.mobile.modules.entrance.analytics.model

enum class EntranceRegisterStep(val alias: String) {
    SMS_CODE("sms_code"),
    DATE_OF_BIRTH("date_of_birth"),
    NAME_AND_IIN("name_and_iin"),
    CARD_OR_CONTRACT_NUMBER("card_or_contract_number"),
    SET_PASSWORD("set_password"),
    COMPLETED("completed")
}
