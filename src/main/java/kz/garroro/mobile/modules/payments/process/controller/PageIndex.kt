/*
 * Marks a page position by its order in either the main or the alternative sequence, along with
 * controller and service ids. The index passes through Parcels, with the fields read in the same
 * order they are written. next moves the order forward by one. nextAlternative switches to the
 * alternative sequence at order 0, or moves forward if the index is already there.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

data class PageIndex(val order: Int, val isAlternative: Boolean, val controllerId: Int, val serviceId: String?) : KParcelable {

    operator fun next() = copy(order = order + 1)

    /**
     * Example: order 3 in the main sequence gives order 0 alternative, and order 0 alternative
     * gives order 1 alternative.
     */
    fun nextAlternative() = if (isAlternative) next() else copy(order = 0, isAlternative = true)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeInt(if (isAlternative) 1 else 0)
        dest.writeInt(controllerId)
        dest.writeString(serviceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PageIndex> {

            override fun createFromParcel(source: Parcel): PageIndex {
                val order = source.readInt()
                // the boolean is stored as an int, -1 marks a missing value
                val isAlternative = source.readInt()
                // A -1 here fails with IllegalStateException, and any value other than 1 reads as
                // false.
                check(isAlternative != -1) { "Expected Int, not null" }
                return PageIndex(order, isAlternative == 1, source.readInt(), source.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<PageIndex>(size)
        }
    }
};
