/*
 * Maps template action types to the strings the server uses for them.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class TemplateActionType(
    val serverValue: String
) {
    SEARCH_OPTIONS("search-options");

    companion object {
        /**
         * Null or unmatched input gives null.
         */
        fun fromStringValue(value: String?): TemplateActionType? = values().find { it.serverValue == value }
    }
}
