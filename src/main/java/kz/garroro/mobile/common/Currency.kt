/*
 * Pairs each currency with a display symbol and a server code, and finds a currency by its server
 * code.
 */
package kz.garroro.mobile.common

enum class Currency(val value: String, val serverValue: String) {
    KZT("₸", "KZT"),
    USD("$", "USD"),
    EUR("€", "EUR"),
    GBP("£", "GBP"),
    RUB("₽", "RUB"),
    BONUS("ß", "BONUS");

    companion object {
        fun fromStringValue(value: String?): Currency? {
            // Checks values() from index 0 upward and returns the first match. A null or unknown
            // code returns null.
            tailrec fun recur(index: Int): Currency? = if (index >= values().size) {
                null
            } else {
                val c = values()[index]
                if (c.serverValue == value) c else recur(index + 1)
            }

            return recur(0)
        }
    }
}
