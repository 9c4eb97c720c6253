/*
 * Search modes keyed by server string; an unknown or null string looks up as null.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class SearchMode(val serverValue: String) {
    LOCAL("local"),
    SERVER("server");

    companion object {
        fun fromStringValue(value: String?) = values().find { it.serverValue == value }
    }
}
