/*
 * Maps the server's subscription type strings to enum constants.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class SubscriptionType(val serverValue: String) {

    FAKE("fake"),
    REGULAR("regular"),
    INVOICE("invoice");

    companion object {

        /**
         * Scans every constant and compares strings exactly, so case matters; a null or unknown
         * value returns null, and "Regular", for example, gives null.
         */
        fun fromStringValue(value: String?): SubscriptionType? {
            SubscriptionType.values().forEach {
                if (it.serverValue == value) {
                    return it
                }
            }

            return null
        }
    }
}
