/*
 * Maps a server string to a type; an unknown or null value gives null.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class PaymentConfirmationType(val serverValue: String) {
    NONE("none"), SMS("SMS");

    companion object {
        fun fromStringValue(value: String?): PaymentConfirmationType? = values().find { it.serverValue == value }
    }
}
