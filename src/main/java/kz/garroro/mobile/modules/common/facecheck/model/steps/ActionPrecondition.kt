/*
 * Holds an action's precondition settings, built from JSON by READER or from a Parcel by CREATOR,
 * which reads the two ints in the order writeToParcel writes them.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class ActionPrecondition(
    val framesCount: Int = 0,
    val checkLabels: Boolean = false
): KParcelable {
    companion object {
        /**
         * Absent keys fall back to the constructor defaults, 0 frames and false.
         */
        val READER: (JSObject) -> ActionPrecondition = {
            ActionPrecondition(
                it.getIntOpt("framesCount") ?: 0,
                it.getBooleanOpt("checkLabels") ?: false)
        }

        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            ActionPrecondition(
                readInt(),
                readInt().also { if (it == -1) throw IllegalStateException("Expected Int, not null") } == 1
            )
        } }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(framesCount)
        dest.writeInt(if (checkLabels) 1 else 0)
    }
}
