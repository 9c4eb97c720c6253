/*
 * Maps server strings to notice types; a null or unrecognised string gives null rather than NONE.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class NoticeType(val serverValue: String) {
    NONE("none"),
    ATTENTION("attention"),
    INFO("info"),
    WARNING("warning");

    companion object {
        fun fromStringValue(value: String?): NoticeType? {
            return NoticeType.values().firstOrNull { it.serverValue == value }
        }
    }
}
