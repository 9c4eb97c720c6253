/*
 * Holds a title and service id pair that can travel in an Android Parcel, where writeToParcel and
 * CREATOR must write and read the two strings in the same order.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

data class CombinedItem(
        val title: String?,
        val serviceId: String?
) : KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(serviceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CombinedItem> = object : Parcelable.Creator<CombinedItem> {
            override fun createFromParcel(source: Parcel): CombinedItem {
                // Reads title first and then serviceId to match the write order, and either one
                // may be null.
                return CombinedItem(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<CombinedItem?> = arrayOfNulls(size)
        }
    }
}
