package kz.garroro.mobile.modules.qr.analytics.model

/**
 * Possible steps of checkout.
 */
enum class QrCheckoutStep(val alias: String) {

    // From QR we came here (only if corresponding QR page has been reached)
    SCAN_QR("scan_qr"),

    // Place to fill the amount or input personal data (only if corresponding QR page has been reached)
    FILL_AMOUNT("fill_amount"),

    // Selection of payment source
    SELECT_PRODUCT("select_product"),

    // Last page where customer confirms the operation
    CONFIRMATION("confirmation"),

    // successful payment
    COMPLETED("completed"),

    // unsuccessful payment
    CANCELLED("cancelled");


    companion object {

        /**
         * Matches on alias, not on the enum name, so "scan_qr" resolves but "SCAN_QR" returns
         * null, as does a null value.
         */
        fun fromStringValue(value: String?) = values().firstOrNull { it.alias == value }
    }
}
