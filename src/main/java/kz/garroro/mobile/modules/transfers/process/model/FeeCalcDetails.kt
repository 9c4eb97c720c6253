/*
 * Carries a fee breakdown between Android components by flattening it into a Parcel and rebuilding
 * it through CREATOR. writeToParcel and createFromParcel must handle the fields in the same order.
 * Decimals travel as strings so their exact digits and scale survive, and the currency travels as
 * its enum ordinal.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable

data class FeeCalcDetails(
    val title: String,
    val percent: BigDecimal,
    val min: BigDecimal,
    val amount: BigDecimal,
    val fee: BigDecimal,
    val total: BigDecimal,
    val currency: Currency,
    val amountCurrency: AmountCurrency
): KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // BigDecimal(String) reads back what toString writes, so 1.50 keeps its scale of 2 rather
        // than becoming 1.5.
        dest.writeString(percent.toString())
        dest.writeString(min.toString())
        dest.writeString(amount.toString())
        dest.writeString(fee.toString())
        dest.writeString(total.toString())
        // Sends only the ordinal, so both ends need the same Currency constant order; inserting a
        // constant shifts every later index.
        dest.writeInt(currency.ordinal)
        dest.writeParcelable(amountCurrency, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeeCalcDetails> = object : Parcelable.Creator<FeeCalcDetails> {
            // Reads must mirror writeToParcel's order exactly. Any null string, or an ordinal of
            // -1, throws instead of producing a partial object.
            override fun createFromParcel(source: Parcel) = FeeCalcDetails(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                source.readInt().takeIf { it != -1 }?.let { Currency.values()[it] }
                    ?: throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null"),
                source.readParcelable(AmountCurrency::class.java.classLoader)
                    ?: throw java.lang.Exception("Expected ${AmountCurrency::class.java.simpleName}, got null")
            )

            // Slots start out null until the caller fills them.
            override fun newArray(size: Int) = arrayOfNulls<FeeCalcDetails>(size)
        }
    }
}
