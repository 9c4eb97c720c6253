/*
 * Holds a payment matrix's type, service name, optional barcodes and analytics pairs, built from
 * JSON by READER or rebuilt from a Parcel by CREATOR, whose reads must follow writeToParcel's
 * order: type, name, barcodes, then the map.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readEnumExt

data class PaymentMatrixData(
    val type: MatrixType,
    val serviceName: String,
    val barcodes: List<PayBarcode>? = null,
    val analyticsData: Map<String, String>
): KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeString(serviceName)
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // null survives the round trip.
        dest.writeTypedList(barcodes)
        // The map goes out as its size, then alternating keys and values, so {a=1, b=2} becomes 2,
        // a, 1, b, 2.
        dest.writeInt(analyticsData.size)
        analyticsData.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMatrixData> {
            override fun createFromParcel(parcel: Parcel): PaymentMatrixData = PaymentMatrixData(
                type = parcel.readEnumExt<MatrixType>()
                    ?: error("Expected ${MatrixType::class.java.simpleName}, got null"),
                serviceName = parcel.readString() ?: error("Expected String, got null"),
                barcodes = parcel.createTypedArrayList(PayBarcode.CREATOR),
                analyticsData = parcel.readInt().let {
                    // A capacity of twice the count keeps the map under the default load factor
                    // while filling; a repeated key keeps the last value read.
                    val result = HashMap<String, String>(2 * it)
                    for (i in 0 until it) result[parcel.readString() ?: error("Expected String, got null")] =
                        parcel.readString() ?: error("Expected String, got null")
                    result
                }
            )

            override fun newArray(size: Int): Array<PaymentMatrixData?> = arrayOfNulls(size)
        }

        /**
         * A missing analyticsData becomes an empty map, so writeToParcel never gets null; an
         * unmatched type string throws JSException.
         */
        val READER: JSObject.() -> PaymentMatrixData = {
            PaymentMatrixData(
                type = getString("type").let { MatrixType.fromStringValue(it) }
                    ?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType"),
                serviceName = getString("serviceName"),
                barcodes = getSafeObjectArrayOpt("barcodes", PayBarcode.READER),
                analyticsData = getMapOpt("analyticsData") ?: emptyMap()
            )
        }
    }
}
