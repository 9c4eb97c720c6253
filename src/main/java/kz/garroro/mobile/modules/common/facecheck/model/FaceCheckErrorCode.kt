/*
 * Maps each face-check error code to a pair of message strings and parses codes back from their
 * constant names. Each pair comes from Res.string calls made when the constant is built, so both
 * strings are read once when the enum class is first initialised.
 */
package kz.garroro.mobile.modules.common.facecheck.model

import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res

/**
 * labelRU is read from the base string resource and labelKZ from the matching resource whose name
 * ends in _kk.
 */
enum class FaceCheckErrorCode(val labelRU: String, val labelKZ: String) {
    /**
     * ROTATION uses the same two resources as NO_FACE_STRAIGHT, so both codes show identical
     * messages.
     */
    ROTATION(
            Res.string(R.string.face_check_no_face_and_straight),
            Res.string(R.string.face_check_no_face_and_straight_kk)
    ),

    NO_FACE_STRAIGHT(
            Res.string(R.string.face_check_no_face_and_straight),
            Res.string(R.string.face_check_no_face_and_straight_kk)
    ),
    NO_FACE_BLINK(
            Res.string(R.string.face_check_no_face_and_blink),
            Res.string(R.string.face_check_no_face_and_blink_kk)
    ),
    NO_FACE_SMILE(
            Res.string(R.string.face_check_no_face_and_smile),
            Res.string(R.string.face_check_no_face_and_smile_kk)
    ),
    NO_FACE_TURNED_LEFT(
            Res.string(R.string.face_check_no_face_and_turned_left),
            Res.string(R.string.face_check_no_face_and_turned_left_kk)
    ),
    NO_FACE_TURNED_RIGHT(
            Res.string(R.string.face_check_no_face_and_tuned_right),
            Res.string(R.string.face_check_no_face_and_tuned_right_kk)
    ),
    BRIGHTNESS_LOW(
            Res.string(R.string.brightness_low),
            Res.string(R.string.brightness_low_kk)
    ),
    BRIGHTNESS_HIGH(
            Res.string(R.string.brightness_high),
            Res.string(R.string.brightness_high_kk)
    ),
    GLASSES(
            Res.string(R.string.take_of_glasses),
            Res.string(R.string.take_of_glasses_kk)
    );

    companion object {

        /**
         * Matches the exact, case-sensitive constant name: "GLASSES" gives GLASSES, while
         * "glasses", an unknown code or null gives null, which callers must handle.
         */
        fun fromStringValue(value: String?): FaceCheckErrorCode? {
            return values().firstOrNull { it.name == value }
        }
    }
}
