/*
 * Turns a server string into a login-check code by matching it exactly against each constant's
 * serverValue.
 */
package kz.garroro.mobile.modules.entrance.model

enum class LoginCheckResponseCode(val serverValue: String) {

    ACCOUNT_FOUND("ACCOUNT_FOUND"),
    ACCOUNT_NOT_FOUND("ACCOUNT_NOT_FOUND")
    ;

    companion object {
        fun fromStringValue(value: String?): LoginCheckResponseCode? {
            LoginCheckResponseCode.values().forEach {responseCode ->
                if (responseCode.serverValue == value) {
                    return responseCode
                }
            }

            // Null, unknown or differently cased input gives null instead of an error.
            return null
        }
    }
}
