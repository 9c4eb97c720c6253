package kz.garroro.mobile.modules.entrance.model

enum class PincodeCheckCode(val serverValue: String) {

    // PIN isn't set by the user
    PIN_NOT_SET("PIN_NOT_SET"),

    /**
     * PIN was entered but does not match.
     */
    PIN_WRONG("PIN_WRONG"),

    // PIN is valid, no error occurred
    PIN_OK("PIN_OK"),

    // PIN is blocked and cannot be used anymore
    PIN_BLOCKED("PIN_BLOCKED")
    ;

    companion object {
        /**
         * Exact match on serverValue; null or unrecognised codes give null rather than an
         * exception.
         */
        fun fromStringValue(value: String?): PincodeCheckCode? {
            PincodeCheckCode.values().forEach {
                if (it.serverValue == value) {
                    return it
                }
            }

            return null
        }
    }
}
