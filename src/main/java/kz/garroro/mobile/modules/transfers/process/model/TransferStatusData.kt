/*
 * Carries a transfer's outcome and moves it through a Parcel: the amount, an optional currency and
 * message, optional details and a required status. Writing and reading follow the same field
 * order: amount text, currency ordinal, message, details, status ordinal. Enums travel as
 * ordinals, so reordering Currency or TransferStatus entries changes how existing parcels decode.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.utils.KParcelable

class TransferStatusData(
    val amount: BigDecimal,
    val currency: Currency?,
    val message: String?,
    val transferStatusDetails: TransferStatusDetails? = null,
    val status: TransferStatus
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The amount travels as its toString text, so BigDecimal(amountText) restores the same
        // value and scale when read back; 10.50 stays 10.50, not 10.5.
        dest.writeString(amount.toString())
        // -1 marks a null enum value
        dest.writeInt(currency?.ordinal ?: -1)
        dest.writeString(message)
        dest.writeParcelable(transferStatusDetails, flags)
        // Status is required, so its ordinal is written without a null marker.
        dest.writeInt(status.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferStatusData> = object : Parcelable.Creator<TransferStatusData> {
            override fun createFromParcel(source: Parcel): TransferStatusData {
                val amountText = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val amount = BigDecimal(amountText)
                val currencyOrdinal = source.readInt()
                // -1 restores a null currency. Any other value must be a valid index into
                // Currency.values().
                val currency = if (currencyOrdinal == -1) null else Currency.values()[currencyOrdinal]
                val message = source.readString()
                val details = source.readParcelable<TransferStatusDetails>(TransferStatusDetails::class.java.classLoader)
                val statusOrdinal = source.readInt()
                if (statusOrdinal == -1) {
                    throw IllegalStateException("Expected ${TransferStatus::class.java.simpleName}, got null")
                }
                return TransferStatusData(amount, currency, message, details, TransferStatus.values()[statusOrdinal])
            }

            override fun newArray(size: Int): Array<TransferStatusData?> = arrayOfNulls(size)
        }
    }
}
