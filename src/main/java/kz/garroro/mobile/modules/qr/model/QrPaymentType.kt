/*
 * Models the two outcomes of a scanned QR code as a closed set of Parcelable cases: an in-app
 * navigation path, or remote-payment confirmation data. Each subclass writes only its own single
 * field and has its own CREATOR. The sealed parent writes no type marker, so a parcel must be read
 * with the CREATOR of the same subclass that wrote it.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

sealed class QrPaymentType(): KParcelable {
    class GarroroQr(val navigationPath: String?) : QrPaymentType() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(navigationPath)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GarroroQr> {
                override fun createFromParcel(source: Parcel) =
                        GarroroQr(source.readString())
                override fun newArray(size: Int) =
                        arrayOfNulls<GarroroQr>(size)
            }
        }
    }

    class RemotePay(val confirmData: QrScanTypeExt.ConfirmData) : QrPaymentType() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(confirmData, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RemotePay> {
                // A null ConfirmData in the parcel throws here instead of producing a RemotePay
                // without data, because the property is non-null.
                override fun createFromParcel(source: Parcel) =
                        RemotePay(source.readParcelable(QrScanTypeExt.ConfirmData::class.java.classLoader)
                                ?: throw Exception("Expected ${QrScanTypeExt.ConfirmData::class.java.simpleName}, got null"))
                override fun newArray(size: Int) =
                        arrayOfNulls<RemotePay>(size)
            }
        }
    }
}
