/*
 * Maps a URL to the bank product it points at and gives each product a type string, with
 * NO_PRODUCT as the fallback.
 */
package kz.garroro.mobile.modules.transfers.process.model

import java.util.Locale
import kz.garroro.mobile.utils.UrlWrap

enum class MyBankProduct(val productType: String) {

    GOLD(productType = "Gold"),
    DEPOSIT(productType = "Deposit"),
    CREDIT_CARD(productType = "CreditCard"),
    WALLET(productType = "Wallet"),
    NO_PRODUCT(productType = ""); //default

    companion object {

        const val MY_BANK_PRODUCT = "myBankProduct"

        /**
         * When the isTrusted check fails, no path matching runs. Otherwise the lowercased URL is
         * checked for each segment in order, and the first hit wins, so a path of "/Gold/wallet"
         * gives GOLD. No match gives NO_PRODUCT.
         */
        fun fromUrl(url: String): MyBankProduct {

            if (!UrlWrap.wrap(url).isTrusted(null)) {
                return NO_PRODUCT
            }

            return when {
                url.lowercase(Locale.getDefault()).contains("/gold") -> {
                    GOLD
                }

                url.lowercase(Locale.getDefault()).contains("/deposit") -> {
                    DEPOSIT
                }

                url.lowercase(Locale.getDefault()).contains("/creditcard") -> {
                    CREDIT_CARD
                }

                url.lowercase(Locale.getDefault()).contains("/wallet") -> {
                    WALLET
                }

                else -> NO_PRODUCT
            }
        }
    }
}
