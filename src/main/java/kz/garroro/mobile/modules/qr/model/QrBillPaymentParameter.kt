/*
 * Holds one name/value pair of a bill payment. READER reads it from JSON and it also travels
 * through a Parcel, with both fields required in either source.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class QrBillPaymentParameter(
    val name: String,
    val value: String
): KParcelable {

    companion object {
        val READER: (JSObject) -> QrBillPaymentParameter = {
            QrBillPaymentParameter(
                name = it.getString("name"),
                value = it.getString("value")
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<QrBillPaymentParameter> {
            // Reads name and then value, the order writeToParcel writes them. A null for either
            // aborts with IllegalStateException.
            override fun createFromParcel(source: Parcel): QrBillPaymentParameter = QrBillPaymentParameter(
                source.readString() ?: error("Expected String, got null"),
                source.readString() ?: error("Expected String, got null")
            )

            override fun newArray(size: Int): Array<QrBillPaymentParameter?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }
}
