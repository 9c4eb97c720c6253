/*
 * Holds a conversion rate between two currencies and carries it across two boundaries: Android
 * parcels, through writeToParcel and CREATOR, and JSON objects, through READER. The parcel path
 * writes source, target and rate in a fixed order that createFromParcel must read back in the same
 * order. The JSON path resolves currency strings into Currency values and fails on any string it
 * cannot resolve.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class CurrencyRate(
    val source: Currency,
    val target: Currency,
    val rate: BigDecimal
) : KParcelable {

    // Currencies are written by ordinal, the rate as its decimal string
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here (source, target, rate) is the order createFromParcel reads, so the
        // two must change together.
        dest.writeInt(source.ordinal)
        dest.writeInt(target.ordinal)
        dest.writeString(rate.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyRate> = object : Parcelable.Creator<CurrencyRate> {
            override fun createFromParcel(source: Parcel): CurrencyRate {
                // A value of -1 is rejected as a null currency. Any other value indexes
                // Currency.values() directly, so writer and reader must share the same Currency
                // declaration order, and an out-of-range ordinal fails on the array index.
                val sourceOrdinal = source.readInt()
                if (sourceOrdinal == -1) {
                    throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                }
                val sourceCurrency = Currency.values()[sourceOrdinal]
                val targetOrdinal = source.readInt()
                if (targetOrdinal == -1) {
                    throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                }
                val targetCurrency = Currency.values()[targetOrdinal]
                // The rate string is parsed by BigDecimal(String), which keeps the scale produced
                // by toString, so 1.50 comes back as 1.50 rather than 1.5. A null string throws.
                val rate = source.readString() ?: throw IllegalStateException("Expected String, got null")
                return CurrencyRate(sourceCurrency, targetCurrency, BigDecimal(rate))
            }

            override fun newArray(size: Int): Array<CurrencyRate?> = arrayOfNulls(size)
        }


        /**
         * Reads the keys source, target and rate. When Currency.fromStringValue yields null for an
         * unrecognised currency string, this throws a JSException tagged with the key that failed.
         */
        val READER: (JSObject) -> CurrencyRate = {
            CurrencyRate(
                source = Currency.fromStringValue(it.getString(Fields.SOURCE))
                    ?: throw JSException(
                        Fields.SOURCE,
                        "Cannot find value for key: '${Fields.SOURCE}' in ${Currency::class.simpleName}"
                    ),
                target = Currency.fromStringValue(it.getString(Fields.TARGET))
                    ?: throw JSException(
                        Fields.TARGET,
                        "Cannot find value for key: '${Fields.TARGET}' in ${Currency::class.simpleName}"
                    ),
                rate = it.getBigDecimal(Fields.RATE)
            )
        }

        private object Fields {
            const val SOURCE = "source"
            const val TARGET = "target"
            const val RATE = "rate"
        }
    }
}
