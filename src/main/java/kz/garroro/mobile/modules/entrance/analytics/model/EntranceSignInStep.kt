/*
 * Enumerates the sign-in steps, covering password, PIN and biometrics stages; each constant
 * carries a fixed snake_case alias string.
 */
package kz.garroro.mobile.modules.entrance.analytics.model

enum class EntranceSignInStep(val alias: String) {
    ENTER_PHONE_NUMBER("enter_phone_number"),
    ENTER_PASSWORD("enter_password"),
    SET_PIN("set_pin"),
    SET_BIOMETRICS("set_biometrics"),
    ENTER_PIN("enter_pin"),
    ENTER_BIOMETRICS("enter_biometrics"),
    COMPLETED("completed")
}
