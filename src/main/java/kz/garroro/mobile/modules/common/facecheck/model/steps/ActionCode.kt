/*
 * Maps each face-check action to the code string it is matched by and two localized prompt labels,
 * which Res.string resolves once, when the enum class is first loaded.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res

enum class ActionCode(val code: String, val labelRU: String, val labelKZ: String) {
    TURN_LEFT("turn-left", Res.string(R.string.turn_your_head_left), Res.string(R.string.turn_your_head_left_kk)),
    TURN_RIGHT("turn-right", Res.string(R.string.turn_your_head_to_the_right), Res.string(R.string.turn_your_head_to_the_right_kk)),
    BLINK("blink", Res.string(R.string.blink_eye), Res.string(R.string.blink_eye_kk)),
    STRAIGHT("straight", Res.string(R.string.straight_ru), Res.string(R.string.straight_kk)),
    SMILE("smile", Res.string(R.string.smile), Res.string(R.string.smile_kk));

    companion object {
        /**
         * Returns the first constant whose code equals value exactly, or null for null or unknown
         * input.
         */
        fun fromStringValue(value: String?) = values().firstOrNull { it.code == value }
    }
}
