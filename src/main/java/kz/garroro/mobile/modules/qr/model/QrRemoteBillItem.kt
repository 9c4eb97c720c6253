/*
 * Describes one remote bill to pay: its transaction id, icon, title, amount, fee and payment
 * parameters. READER parses it from JSON, and the Parcelable methods carry it between components.
 * writeToParcel and CREATOR must keep the same field order: three strings, then amount and fee as
 * decimal strings, then the typed parameter list.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.ArrayList
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class QrRemoteBillItem(
        val extTranId: String,
        val iconUrl: String,
        val title: String,
        val amount: BigDecimal,
        val fee: BigDecimal,
        val paymentParameters: List<QrBillPaymentParameter>
) : KParcelable {

    companion object {
        /**
         * Every field is read with a required getter, and the parameter list comes from the
         * "payParameters" key rather than "paymentParameters".
         */
        val READER: (JSObject) -> QrRemoteBillItem = {
            QrRemoteBillItem(
                    it.getString("extTranId"),
                    it.getString("iconUrl"),
                    it.getString("title"),
                    it.getBigDecimal("amount"),
                    it.getBigDecimal("fee"),
                    it.getObjectArray("payParameters", QrBillPaymentParameter.READER)
            )
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<QrRemoteBillItem> {
            // A null for any of the five strings ends in error(), which throws
            // IllegalStateException, because each of these properties is non-null.
            override fun createFromParcel(source: Parcel) = QrRemoteBillItem(
                    source.readString() ?: error("Expected String, got null"),
                    source.readString() ?: error("Expected String, got null"),
                    source.readString() ?: error("Expected String, got null"),
                    source.readString()?.let { BigDecimal(it) } ?: error("Expected String, got null"),
                    source.readString()?.let { BigDecimal(it) } ?: error("Expected String, got null"),
                    // a missing list is logged and replaced with an empty one
                    source.createTypedArrayList(QrBillPaymentParameter.CREATOR)
                            ?: run {
                                Log("ParcelableExt").error(Exception("Expected arrayList ${QrBillPaymentParameter::class.java.simpleName} , got null"))
                                ArrayList<QrBillPaymentParameter>()
                            }
            )

            override fun newArray(size: Int) =
                    arrayOfNulls<QrRemoteBillItem>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(extTranId)
        writeString(iconUrl)
        writeString(title)
        // The amount is written as a string so that BigDecimal(String) restores the exact value
        // and scale on reading. For example, 10.50 comes back as 10.50, not 10.5.
        writeString(amount?.toString())
        writeString(fee?.toString())
        writeTypedList(paymentParameters)
    }
}
