/*
 * Maps "camera", "gallery" and "all" to constants; any other string or null gives null.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

enum class ChooseType(val value: String) {
    CAMERA("camera"),
    GALLERY("gallery"),
    ALL("all");

    companion object {
        fun fromStringValue(value: String?): ChooseType? {
            return values().find { value == it.value }
        }
    }
}
