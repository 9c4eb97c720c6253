/*
 * Maps the payload type string to a factory key; null or unknown strings such as "video" give
 * DEFAULT.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

enum class NotificationType(val remoteValue: String) {
    DEFAULT("default"),
    ICON("icon"),
    IMAGE("image"),
    TRANSFER("transfer");

    companion object {
        fun fromStringValue(value: String?): NotificationType = values().firstOrNull {
            it.remoteValue == value
        } ?: DEFAULT
    }
}
