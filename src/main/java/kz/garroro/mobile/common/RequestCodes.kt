/*
 * Integer codes sent with activity-result and permission requests, so their callbacks can tell
 * which request returned. Request codes come back through the activity result callback and
 * permission codes through the permission result callback.
 */
package kz.garroro.mobile.common

object RequestCodes {
    /**
     * When a new code is added, it must stay within the lower 16 bits, because androidx
     * FragmentActivity rejects larger request codes.
     */
    const val REQUEST_CODE_PICK_PHOTO = 1
    const val REQUEST_CODE_CHOOSE_CONTACT = 2
    const val REQUEST_CODE_CROP_PHOTO = 3
    const val REQUEST_CODE_AUTHENTICATE_USER = 4
    const val REQUEST_CODE_PAYMENT_PROCESS = 5
    const val REQUEST_CODE_ELEVATE_USER = 6
    const val PERMISSION_CODE_READ_CONTACTS = 7
    const val REQUEST_CODE_APP_SETTINGS = 8
    const val PERMISSION_CODE_READ_SMS = 9
    const val REQUEST_CODE_TRANSFERS_PROCESS = 10
    const val PERMISSION_CODE_CARD_SCAN = 11
    const val REQUEST_CODE_CARD_SCAN = 10
    const val REQUEST_CODE_NFC_SETTINGS = 12
    const val REQUEST_CODE_SHARE_FILE = 13
    const val REQUEST_CODE_SET_PIN_CODE = 14
    const val REQUEST_CODE_SHARE_URL = 15
    const val REQUEST_CODE_PUSH = 16

    const val REQUEST_CODE_OPEN_FILE = 17
    const val IN_APP_UPDATE_FLEXIBLE = 21

    const val PERMISSION_CODE_CAMERA = 19
    const val REQUEST_CODE_FACE_DETECTION = 20

    const val REQUEST_CODE_CHOOSE_PHOTO = 22

    const val PERMISSION_CODE_CHOOSE_PHOTO = 27
    const val REQUEST_CODE_SETTINGS_CHOOSE_PHOTO = 23
    const val REQUEST_CODE_TAKE_PHOTO = 25
    const val PERMISSION_CODE_TAKE_PHOTO = 24

    const val REQUEST_CODE_SETTINGS_TAKE_PHOTO = 26

    const val PERMISSION_CODE_ALL_CHOOSE_PHOTO = 28
    const val REQUEST_CODE_SETTINGS_ALL_CHOOSE_PHOTO = 29
}
