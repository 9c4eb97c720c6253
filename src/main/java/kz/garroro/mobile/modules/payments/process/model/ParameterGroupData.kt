/*
 * A parcelable holder for a parameter group: parameter strings, optional constraints and an
 * optional error message, copied from a ParameterGroup. writeToParcel writes the list, then the
 * constraints, then the message, and CREATOR reads them back in that same order. Any change to one
 * side must be mirrored on the other.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.Constraints
import kz.garroro.mobile.modules.payments.common.model.ParameterGroup
import kz.garroro.mobile.utils.KParcelable

data class ParameterGroupData(
    val parameters: MutableList<String>,
    val constraints: Constraints?,
    val errorMessage: String?
) : KParcelable {
    /**
     * toMutableList makes a new list, so later edits here do not alter the group's own parameter
     * list.
     */
    constructor(group: ParameterGroup) : this(
        parameters = group.parameters.toMutableList(),
        constraints = group.constraints,
        errorMessage = group.errorMessage
    )

    /**
     * The order here is the wire format read by createFromParcel below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeStringList(parameters)
            writeParcelable(constraints, flags)
            writeString(errorMessage)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParameterGroupData> = object : Parcelable.Creator<ParameterGroupData> {
            override fun createFromParcel(source: Parcel): ParameterGroupData =
                ParameterGroupData(
                    // A missing list is logged and replaced with an empty one
                    parameters = source.createStringArrayList() ?: run {
                        Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                        arrayListOf<String>()
                    },
                    constraints = source.readParcelable(Constraints::class.java.classLoader),
                    errorMessage = source.readString()
                )

            // Platform hook for typed arrays; slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<ParameterGroupData?> = arrayOfNulls(size)
        }
    }
}
