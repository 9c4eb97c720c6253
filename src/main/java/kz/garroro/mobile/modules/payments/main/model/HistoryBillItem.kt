/*
 * Holds one paid bill from the payment history and moves it between processes and out of JSON. The
 * Parcelable methods write and read the fields in one fixed order, so any field added to one
 * method must be added at the same place in the other. READER builds the same item from a JSObject
 * and gives defaults for the optional keys.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.writeDate
import kz.garroro.mobile.utils.readDateOpt

/**
 * A required String, Date, list or amount that is missing makes both the parcel read and the JSON
 * read fail, except for the parameter list in a parcel.
 */
data class HistoryBillItem(
    val iconUrl: String,
    val paymentId: String,
    val paymentDate: Date,
    val paymentParameters: List<BillPaymentParameter>,
    val amount: BigDecimal,
    val fee: BigDecimal,
    val categoryName: String,
    val serviceName: String,
    val subscriptionDescription: String,
    val matrixCode: BillMatrix?,
    val analyticsData: Map<String, String> = mapOf(),
    val shareUrl: String,
    val pdfUrl: String?,
    val isCancellable: Boolean,
    val retryAction: BillRetryAction?
) : KParcelable {

    /**
     * The order of the writes here is the contract with createFromParcel below, which reads the
     * values back one by one with no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(paymentId)
        dest.writeDate(paymentDate)
        dest.writeTypedList(paymentParameters)
        // The amount is written as its decimal text and rebuilt with BigDecimal(String), so scale
        // and digits come back unchanged; for example, 1500.50 stays 1500.50.
        dest.writeString(amount.toString())
        dest.writeString(fee.toString())
        dest.writeString(categoryName)
        dest.writeString(serviceName)
        dest.writeString(subscriptionDescription)
        // matrixCode may be null; readParcelable on the other side gives null back for it.
        dest.writeParcelable(matrixCode, flags)
        // Map is written as its size followed by key/value pairs
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(shareUrl)
        dest.writeString(pdfUrl)
        // The flag is stored as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(if (isCancellable) 1 else 0)
        dest.writeParcelable(retryAction, flags)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<HistoryBillItem> {
            // Every required String read ends in an IllegalStateException on null, so a parcel out
            // of step with writeToParcel fails here rather than building a wrong item.
            override fun createFromParcel(source: Parcel): HistoryBillItem {
                return HistoryBillItem(
                    iconUrl = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    paymentId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    paymentDate = source.readDateOpt() ?: throw IllegalStateException("Expected Date, got null"),
                    paymentParameters = source.createTypedArrayList(BillPaymentParameter.CREATOR)
                        ?: ArrayList<BillPaymentParameter>().also {
                            // A null parameter list does not stop the read: an empty list is used
                            // and the problem is only logged.
                            Log("ParcelableExt").error(
                                Exception("Expected arrayList ${BillPaymentParameter::class.java.simpleName} , got null")
                            )
                        },
                    amount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    fee = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    categoryName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    serviceName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    subscriptionDescription = source.readString()
                        ?: throw IllegalStateException("Expected String, got null"),
                    matrixCode = source.readParcelable(BillMatrix::class.java.classLoader),
                    analyticsData = source.readInt().let { size ->
                        HashMap<String, String>(size * 2).apply {
                            // The size written before the pairs drives this loop; with a size of
                            // 3, it reads three key and value pairs in the order they were
                            // written. A repeated key keeps the last value.
                            repeat(size) {
                                val key = source.readString()
                                    ?: throw IllegalStateException("Expected String, got null")
                                val value = source.readString()
                                    ?: throw IllegalStateException("Expected String, got null")
                                put(key, value)
                            }
                        }
                    },
                    shareUrl = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    pdfUrl = source.readString(),
                    isCancellable = when (source.readInt()) {
                        -1 -> throw IllegalStateException("Expected Int, not null")
                        // -1 is rejected, while any value other than 1 counts as false.
                        1 -> true
                        else -> false
                    },
                    retryAction = source.readParcelable<BillRetryAction>(BillRetryAction::class.java.classLoader)
                )
            }

            // Returns an array of nulls of the requested length, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int) = arrayOfNulls<HistoryBillItem>(size)
        }

        /**
         * matrixCode is read from the JSON key "barcode". A missing analyticsData gives an empty
         * map, and a missing isCancellable gives false; pdfUrl, barcode and retryAction may stay
         * null.
         */
        val READER: JSObject.() -> HistoryBillItem = {
            HistoryBillItem(
                iconUrl = getString("iconUrl"),
                paymentId = getString("paymentId"),
                paymentDate = getDate("paymentDate"),
                paymentParameters = getObjectArray("paymentParameters", BillPaymentParameter.READER),
                amount = getBigDecimal("amount"),
                fee = getBigDecimal("fee"),
                categoryName = getString("categoryName"),
                serviceName = getString("serviceName"),
                subscriptionDescription = getString("subscriptionDescription"),
                matrixCode = getObjectOpt("barcode", BillMatrix.READER),
                analyticsData = getMapOpt("analyticsData").orEmpty(),
                shareUrl = getString("shareUrl"),
                pdfUrl = getStringOpt("pdfUrl"),
                isCancellable = getBooleanOpt("isCancellable") ?: false,
                retryAction = getObjectOpt("retryAction", BillRetryAction.READER)
            )
        }
    }
}
