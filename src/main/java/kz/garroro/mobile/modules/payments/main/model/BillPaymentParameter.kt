/*
 * Holds one named string parameter of a bill payment, read from JSON by READER and written to a
 * Parcel as two strings.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class BillPaymentParameter(val name: String,
                                val value: String) : KParcelable {

    companion object {

        val READER: (JSObject) -> BillPaymentParameter = {
            BillPaymentParameter(name = it.getString("name"),
                                 value = it.getString("value"))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BillPaymentParameter> = KParcelable.creator { with(it) {
            // The first string is the name and the second the value, as writeToParcel writes them;
            // because both are strings, a change in order on either side would swap them without
            // any error.
            BillPaymentParameter(readString() ?: throw IllegalStateException("Expected String, got null"),
                                 readString() ?: throw IllegalStateException("Expected String, got null"))
        } }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(name)
        writeString(value)
    }

}
