/*
 * Maps a server string to a registration type by exact comparison with each constant's
 * serverValue.
 */
package kz.garroro.mobile.modules.entrance.model

enum class RegistrationType(val serverValue: String) {

    CUSTOMER("CUSTOMER"),
    WALLET("WALLET"),
    KID("KID")
    ;

    companion object {
        fun fromStringValue(value: String?): RegistrationType? {
            RegistrationType.values().forEach {
                if (value == it.serverValue) {
                    return it
                }
            }

            // Unmatched or null input gives null.
            return null
        }
    }
}
