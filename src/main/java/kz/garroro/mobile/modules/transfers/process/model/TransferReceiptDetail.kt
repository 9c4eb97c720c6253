/*
 * Holds one label/value line of a transfer receipt, with a flag for leaving it out when the
 * receipt is shared. It can be written to and read from a Parcel or read from JSON. writeToParcel
 * and CREATOR must keep the same order: label, value, then the flag as an Int.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class TransferReceiptDetail(
    val label: String,
    val value: String,
    val shouldHideInShare: Boolean = false
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        // The flag is stored as 1 for true and 0 for false. On reading, only 1 turns back into
        // true.
        dest.writeInt(if (shouldHideInShare) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferReceiptDetail> = object : Parcelable.Creator<TransferReceiptDetail> {
            override fun createFromParcel(source: Parcel): TransferReceiptDetail {
                val label = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                // -1 marks a missing value
                val hideFlag = source.readInt()
                if (hideFlag == -1) throw IllegalStateException("Expected Int, not null")
                return TransferReceiptDetail(label, value, hideFlag == 1)
            }

            override fun newArray(size: Int): Array<TransferReceiptDetail?> = arrayOfNulls(size)
        }

        /**
         * Builds a detail from a JSON object, reading label and value with getString. A missing
         * shouldHideInShare falls back to false.
         */
        val READER: (JSObject) -> TransferReceiptDetail = { obj ->
            TransferReceiptDetail(
                label = obj.getString("label"),
                value = obj.getString("value"),
                shouldHideInShare = obj.getBooleanOpt("shouldHideInShare") ?: false
            )
        }
    }
}
