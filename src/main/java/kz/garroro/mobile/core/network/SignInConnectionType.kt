/*
 * Maps sign-in transports to server strings; fromStringValue needs an exact, case-sensitive match
 * and returns null for null or unknown values.
 */
package kz.garroro.mobile.core.network

enum class SignInConnectionType(val serverValue: String) {
    REST("rest"),
    WEB_SOCKET("webSocket");

    companion object {
        fun fromStringValue(value: String?): SignInConnectionType? {
            return SignInConnectionType.values().firstOrNull {
                it.serverValue == value
            }
        }
    }
}
