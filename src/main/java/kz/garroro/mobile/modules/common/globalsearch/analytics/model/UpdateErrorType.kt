/*
 * Error categories for a search update, sent as the updateError parameter.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class UpdateErrorType {
    SERVICE_ERROR,
    NETWORK_ERROR,
    ARCHIVE_ERROR;

    companion object {
        /**
         * The match on the name is exact and case-sensitive, so "network_error" or null yields
         * null.
         */
        fun fromStringValue(value: String?) =
                values().find { value == it.name }
    }
}
