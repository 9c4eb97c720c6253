/*
 * Groups CombinedItem entries under a title with an optional selected index and carries them
 * through a Parcel. writeToParcel writes the title, then the item list, then the index, and
 * CREATOR reads them back in that same order.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable

data class CombinedItems(
        val title: String?,
        val items: List<CombinedItem>,
        val selectedService: Int? = null
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeTypedList(items)
        // A null selectedService is stored as 0, so after a round trip both null and 0 come back
        // as 0.
        dest.writeInt(selectedService ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CombinedItems> = object : Parcelable.Creator<CombinedItems> {
            override fun createFromParcel(source: Parcel): CombinedItems =
                    CombinedItems(source.readString(), source.createTypedArrayList(CombinedItem.CREATOR)
                            ?: run {
                                Log("ParcelableExt").error(Exception("Expected arrayList ${CombinedItem::class.java.simpleName} , got null"))
                                arrayListOf<CombinedItem>()
                            }, source.readInt())

            override fun newArray(size: Int): Array<CombinedItems?> = arrayOfNulls(size)
        }
    }
}
