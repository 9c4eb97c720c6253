/*
 * Holds the title and description of a payment status, built from a JSON object by READER or
 * restored from a Parcel by CREATOR. writeToParcel writes the two strings in the same order that
 * createFromParcel reads them, so the two must change together.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class PaymentStatusInfo(
    val title: String?,
    val description: String?
) : KParcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentStatusInfo> = object : Parcelable.Creator<PaymentStatusInfo> {

            // Reads title and then description; reordering either this or writeToParcel silently
            // swaps the fields.
            override fun createFromParcel(source: Parcel): PaymentStatusInfo {
                return PaymentStatusInfo(
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<PaymentStatusInfo?> {
                return arrayOfNulls(size)
            }

        }

        val READER: (JSObject) -> PaymentStatusInfo = {
            PaymentStatusInfo(
                title = it.getStringOpt("title"),
                description = it.getStringOpt("description")
            )
        }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }
}
