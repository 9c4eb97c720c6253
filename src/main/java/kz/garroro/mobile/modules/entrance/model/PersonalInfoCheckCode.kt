/*
 * Maps a server string to a personal-info check code by comparing it with each serverValue in
 * declaration order.
 */
package kz.garroro.mobile.modules.entrance.model

enum class PersonalInfoCheckCode(val serverValue: String) {
    PRODUCT_REQUIRED("PRODUCT_REQUIRED"),
    PRODUCT_OPTIONAL("PRODUCT_OPTIONAL"),
    NO_PRODUCT("NO_PRODUCT")
    ;

    companion object {
        fun fromStringValue(value: String?): PersonalInfoCheckCode? {
            PersonalInfoCheckCode.values().forEach {
                if (value == it.serverValue) {
                    return it
                }
            }

            // Returns null when nothing matches, including for null input.
            return null
        }
    }
}
