/*
 * Maps "front" and "back" to constants; lookup is exact and case-sensitive, else null.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

enum class CameraType(val value: String) {
    FRONT("front"),
    BACK("back");

    companion object {
        fun fromStringValue(value: String?): CameraType? {
            return values().find { value == it.value }
        }
    }
}
