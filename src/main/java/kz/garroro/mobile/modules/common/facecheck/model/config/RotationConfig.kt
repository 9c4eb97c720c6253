/*
 * Carries two whole-degree values, one for the device and one for the head. They are read from the
 * JSON keys "device" and "head" and parceled as two ints.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class RotationConfig(
    val deviceDegrees: Int,
    val headDegrees: Int,
) : KParcelable {
    companion object {
        val READER: (JSObject) -> RotationConfig = {
            RotationConfig(
                deviceDegrees = it.getInt("device"),
                headDegrees = it.getInt("head"),
            )
        }

        @JvmField
        val CREATOR = KParcelable.creator {
            RotationConfig(
                deviceDegrees = it.readInt(),
                headDegrees = it.readInt()
            )
        }
    }

    /**
     * The write order must match the read order in CREATOR: deviceDegrees first, then headDegrees.
     * Swapping either side would silently exchange the two values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(deviceDegrees)
        dest.writeInt(headDegrees)
    }
}
