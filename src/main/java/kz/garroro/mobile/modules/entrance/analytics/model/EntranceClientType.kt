/*
 * Maps client kinds to fixed aliases; fromStringValue gives WALLET only for exactly "wallet", and
 * CUSTOMER for anything else, including null.
 */
package kz.garroro.mobile.modules.entrance.analytics.model

enum class EntranceClientType(val alias: String) {
    WALLET("wallet"),

    CUSTOMER("customer");

    companion object {
        fun fromStringValue(string: String?): EntranceClientType = when (string) {
            "wallet" -> EntranceClientType.WALLET
            else -> EntranceClientType.CUSTOMER
        }
    }
}
