/*
 * Maps server navigation strings to enum constants; a null or unrecognised string gives null.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class NavigationType(val serverValue: String) {
    STAY("stay"),
    NEXT("next"),
    RETURN("return");

    companion object {
        fun fromStringValue(value: String?): NavigationType? {
            return NavigationType.values().firstOrNull { it.serverValue == value }
        }
    }
}
