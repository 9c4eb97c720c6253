/*
 * Maps a URL to a QR product by substring checks, returning null when none match.
 */
package kz.garroro.mobile.modules.qr.analytics.model

/**
 * QR product/program.
 */
enum class QrProduct(val alias: String) {

    OFFER_RED("offer_red"),
    OFFER_GOLD("offer_gold"),
    OFFER_LOAN("offer_loan"),
    OFFER_CAMPAIGN("offer_campaign");

    companion object {

        fun fromStringValue(url: String): QrProduct? {
            return when {

                // Checks run in order, so a URL containing both "red" and "gold" maps to
                // OFFER_RED.
                url.contains("bank-offer") -> OFFER_CAMPAIGN

                url.contains("kaspipay") -> OFFER_LOAN

                url.contains("red") -> OFFER_RED

                url.contains("gold") -> OFFER_GOLD

                else -> null
            }
        }
    }
}
