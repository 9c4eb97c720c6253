package kz.garroro.mobile.modules.entrance.model

/**
 * Server values here are lowercase with hyphens, unlike the uppercase codes in this package.
 */
enum class PassRecoveryPersonalInfoCheckCode(val serverValue: String) {

    /**
     * Customer was successfully trusted based on personal info
     */
    TRUSTED("trusted"),

    /**
     * Product is required to trust customer
     */
    PRODUCT_REQUIRED("product-required"),

    /**
     * Photo is required to trust customer
     */
    PHOTO_REQUIRED("photo-required");

    companion object {
        /**
         * Matches the lowercase, hyphenated serverValue exactly; a null or unknown value returns
         * null, so callers must handle a missing code.
         */
        fun fromStringValue(value: String?): PassRecoveryPersonalInfoCheckCode? {
            PassRecoveryPersonalInfoCheckCode.values().forEach {
                if (value == it.serverValue) {
                    return it
                }
            }

            return null
        }
    }
}
