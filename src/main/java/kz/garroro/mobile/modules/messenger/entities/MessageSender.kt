/*
 * Pairs each sender with a lowercase string; fromStringValue returns null for null or
 * case-mismatched text such as "Client".
 */
package kz.garroro.mobile.modules.messenger.entities

enum class MessageSender(
    private val value: String
) {
    MESSENGER("messenger"),
    CLIENT("client");

    fun toStringValue(): String = value

    companion object {
        fun fromStringValue(value: String?): MessageSender? {
            if (value == null) return null
            return values().find { it.value == value }
        }
    }
}
