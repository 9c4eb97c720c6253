/*
 * Maps "circle", "rectangle" and "none" to constants; fromStringValue returns null for null or
 * unmatched strings.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

enum class CropType(val value: String) {
    CIRCLE("circle"),
    RECTANGLE("rectangle"),
    NONE("none");

    companion object {
        fun fromStringValue(value: String?): CropType? {
            return values().find { value == it.value }
        }
    }
}
