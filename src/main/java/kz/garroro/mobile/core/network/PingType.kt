/*
 * Maps ping kinds to integer codes; fromIntValue returns the enum whose code matches, or null for
 * an unknown code.
 */
package kz.garroro.mobile.core.network

enum class PingType(val value: Int) {

    CHECK_CONNECTION(0),
    PROLONG_BACK_SESSION(1),
    PROLONG_CORE_SESSION(2);

    companion object {

        fun fromIntValue(value: Int): PingType? {
            return PingType.values().firstOrNull {
                it.value == value
            }
        }
    }
}
