/*
 * Maps server strings to notice styles; a null or unrecognised string gives null.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class NoticeStyle(val serverValue: String) {
    ALERT("alert"),
    DIALOG("dialog");

    companion object {
        fun fromStringValue(value: String?): NoticeStyle? {
            return NoticeStyle.values().firstOrNull { it.serverValue == value }
        }
    }
}
