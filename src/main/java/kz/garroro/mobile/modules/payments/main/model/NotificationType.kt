/*
 * Maps notification channel strings to enum constants, giving null when nothing matches.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class NotificationType(val serverValue: String) {
    PUSH("push"),
    SMS("sms"),
    EMAIL("email");

    companion object {
        fun fromString(value: String?) = values().firstOrNull { it.serverValue == value }
    }
}
