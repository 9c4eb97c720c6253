/*
 * Label kinds keyed by server string; fromStringValue scans in declaration order and returns null
 * when nothing matches exactly, as for "Next".
 */
package kz.garroro.mobile.modules.payments.common.model

enum class LabelType(val serverValue: String) {

    NEXT("next"),
    TOTAL("total"),
    CONFIRM("confirm"),
    RETURN("return");

    companion object {
        fun fromStringValue(value: String?): LabelType? {
            return LabelType.values().firstOrNull { it.serverValue == value }
        }
    }
}
