/*
 * Holds the merchant name and payment date of a confirmed QR payment, built from JSON by READER
 * and passed between Android components as a Parcelable. The parcel holds the name first and then
 * the date as epoch milliseconds, and CREATOR reads them back in that same order.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class QrPayConfirmedData(
        val merchantName: String?,
        val payDate: Date?
) : KParcelable {

    companion object {
        /**
         * Both values come from the Opt getters, and their nullable results go straight into the
         * nullable properties.
         */
        val READER: (JSObject) -> QrPayConfirmedData = {
            QrPayConfirmedData(
                    it.getStringOpt("merchantName"), it.getDateOpt("payDate")
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<QrPayConfirmedData> {
            override fun createFromParcel(source: Parcel): QrPayConfirmedData {
                // -1 marks a missing date
                return QrPayConfirmedData(source.readString(),
                        source.readLong().let { if (it == -1L) null else Date(it) }
                )
            }

            override fun newArray(size: Int): Array<QrPayConfirmedData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(merchantName)
        writeLong(payDate?.time ?: -1)
    }
}
