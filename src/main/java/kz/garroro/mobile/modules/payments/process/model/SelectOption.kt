/*
 * Carries a selectable value with its label and description through Android Parcels. writeToParcel
 * writes the fields and CREATOR reads them back, so both must keep the same field order.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

class SelectOption(
    val value: String? = null,
    val label: String? = null,
    val description: String? = null
) : KParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectOption> = object : Parcelable.Creator<SelectOption> {
            override fun createFromParcel(source: Parcel): SelectOption {
                // Reads strings in the order writeToParcel wrote them: value, label, description.
                // Reordering either side would swap fields without any error.
                return SelectOption(
                    value = source.readString(),
                    label = source.readString(),
                    description = source.readString(),
                )
            }

            override fun newArray(size: Int): Array<SelectOption?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(value)
            writeString(label)
            writeString(description)
        }
    }
}
