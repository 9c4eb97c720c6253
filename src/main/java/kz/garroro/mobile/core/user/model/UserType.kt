/*
 * Maps a raw string to one of two user types, returning null when no value matches exactly.
 */
package kz.garroro.mobile.core.user.model

enum class UserType(val value: String) {
    KID_USER("KID_USER"),
    PRIVILEGED_USER("PRIVILEGED_USER");

    companion object {
        fun fromStringValue(value: String?): UserType? {
            for (type in UserType.values()) {
                if (type.value == value) return type
            }

            return null
        }
    }
}
