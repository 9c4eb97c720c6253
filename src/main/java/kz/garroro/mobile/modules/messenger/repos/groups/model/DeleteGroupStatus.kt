/*
 * Lists the deletion outcomes the server reports and finds one by its string.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

enum class DeleteGroupStatus(val serverValue: String) {
    SUCCESS("success"),
    ERROR("error");

    companion object {
        /**
         * Compares against each serverValue in turn, so "error" gives ERROR, while null or unknown
         * text gives null.
         */
        fun fromStringValue(value: String?): DeleteGroupStatus? {
            values().forEach {
                if (value == it.serverValue) return it
            }
            return null
        }
    }
}
