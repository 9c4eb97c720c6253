/*
 * Pairs a required money amount with its currency, and carries the pair through Parcels and JSON.
 * The amount is sent as a decimal string so its exact value survives. A missing or unrecognised
 * JSON currency becomes KZT.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject
import java.math.BigDecimal
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeEnum

data class AmountCurrency(val amount: BigDecimal, val currency: Currency) : KParcelable {

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            AmountCurrency(
                (source.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                source.readEnumExt()
            )
        }

        val READER: (JSObject) -> AmountCurrency = { json ->
            AmountCurrency(
                amount = json.getBigDecimal("amount"),
                currency = Currency.fromStringValue(json.getStringOpt("currency")) ?: Currency.KZT
            )
        }
    }

    /**
     * Keep this write order the same as the reads in CREATOR. A null amount string in the parcel
     * makes CREATOR throw IllegalStateException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amount.toString())
        dest.writeEnum(currency)
    }
}
