/*
 * Assigns each of six request kinds a fixed integer id, from 1 to 6.
 */
package kz.garroro.mobile.common.compat

@Deprecated("use codes.kt constants instead")
enum class RequestCodes(val id: Int) {
    PICK_PHOTO(1),
    CHOOSE_CONTACT(2),
    CROP_PHOTO(3),
    AUTHENTICATE_USER(4),
    PAYMENT_PROCESS(5),
    ELEVATE_USER(6)
}
