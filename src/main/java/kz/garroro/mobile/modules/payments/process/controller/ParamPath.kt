/*
 * Identifies a parameter by controller id, parameter id and an optional array item, and can be
 * written to and rebuilt from an Android Parcel.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable

data class ParamPath(
    val controllerId: Int,
    val paramId: String,
    val arrayItem: ArrayItemPath?
) : KParcelable {

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator {
            // Fields are read in the same order writeToParcel writes them; a null paramId fails
            // with IllegalStateException.
            ParamPath(
                it.readInt(),
                it.readString() ?: throw IllegalStateException("Expected String, got null"),
                it.readParcelable(ArrayItemPath::class.java.classLoader)
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(controllerId)
        dest.writeString(paramId)
        dest.writeParcelable(arrayItem, flags)
    }
}
