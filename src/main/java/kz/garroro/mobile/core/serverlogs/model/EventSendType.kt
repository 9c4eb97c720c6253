/*
 * Maps the wire string of a send rule to an enum entry; fromStringValue returns null for null or
 * unknown strings.
 */
package kz.garroro.mobile.core.serverlogs.model

enum class EventSendType(val value: String) {
    ONCE_FOR_SESSION("onceForSession"),
    ALWAYS("always");

    companion object {
        fun fromStringValue(value: String?): EventSendType? {
            EventSendType.entries.forEach { type ->
                if (value == type.value) {
                    return type
                }
            }
            return null
        }
    }
}
