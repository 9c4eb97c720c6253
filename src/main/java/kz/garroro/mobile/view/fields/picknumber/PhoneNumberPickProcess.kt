/*
 * Lists the flows a number pick can start from, with the alias used in analytics and saved state.
 */
package kz.garroro.mobile.view.fields.picknumber

enum class PhoneNumberPickProcess(val alias:String) {
    /** Платежи **/
    PAYMENTS("payments"),
    /** Переводы **/
    TRANSFERS("transfers"),
    /** WebView **/
    WEB_VIEW("webView");

    companion object {
        /**
         * Turns a saved alias back into a value; null or unknown gives null.
         */
        fun forString(source: String?): PhoneNumberPickProcess? {
            return when (source) {
                "payments" -> PAYMENTS
                "transfers" -> TRANSFERS
                "webView" -> WEB_VIEW
                else -> null
            }
        }
    }
}
