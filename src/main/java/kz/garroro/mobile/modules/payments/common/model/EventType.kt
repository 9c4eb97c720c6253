/*
 * Event kinds with their server strings; fromStringValue returns null for null or for any string
 * that no constant matches exactly.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class EventType(val serverValue: String) {

    CLICK("click"),
    CHANGE("change"),
    COMPLETE("complete");

    companion object {
        fun fromStringValue(value: String?): EventType? {
            return EventType.values().firstOrNull { it.serverValue == value }
        }
    }
}
