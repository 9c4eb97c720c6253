/*
 * Maps the status strings a server sends to enum values.
 */
package kz.garroro.mobile.util.android.smsreader.model

enum class ServerStatus(val serverValue: String) {

    MODIFIED("modified"),
    NOT_MODIFIED("not-modified");

    companion object {

        /**
         * Matches regardless of case, so "Modified" gives MODIFIED. Any string that matches no
         * value returns null instead of throwing.
         */
        fun fromStringValue(value: String) : ServerStatus? {
            for (status in values()) {
                if (status.serverValue.equals(value, true)) {
                    return status
                }
            }

            return null
        }

    }
}
