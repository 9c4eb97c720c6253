/*
 * Maps notification outcomes to their wire strings and back; parsing returns null for null or
 * unrecognized input.
 */
package kz.garroro.mobile.modules.messenger.controller.push.actions

enum class NotificationStatus(private val value: String) {
    SUCCESS("success"),
    DENIED("denied"),
    FAILED("failed");

    companion object {
        fun fromStringValue(value: String?): NotificationStatus? {
            value ?: return null
            return entries.firstOrNull { it.value == value }
        }
    }

    fun toStringValue() = value
}
