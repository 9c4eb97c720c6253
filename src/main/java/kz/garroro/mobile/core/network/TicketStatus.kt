/*
 * Maps the server strings "valid" and "invalid" to enum values, and fromStringValue returns null
 * for null or unmatched input.
 */
package kz.garroro.mobile.core.network

enum class TicketStatus(val serverValue: String) {

    VALID       ("valid"),
    INVALID     ("invalid");

    companion object {
        fun fromStringValue(value: String?): TicketStatus? {
            return values().find { it.serverValue == value }
        }
    }
}
