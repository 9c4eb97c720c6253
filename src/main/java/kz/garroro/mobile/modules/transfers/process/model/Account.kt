/*
 * Holds one account for the transfer flow, and carries it through Android Parcels and reads it in
 * from JSON objects. CREATOR must read the fields in exactly the order that writeToParcel writes
 * them. READER uses KZT when Currency.fromStringValue gives null for the currency value.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject
import java.math.BigDecimal
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeEnum

data class Account(
    val id: String?,
    val iconUrl: String,
    val title: String,
    val type: String,
    val description: String?,
    val totalAmount: BigDecimal?,
    val currency: Currency = Currency.KZT
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            Account(
                source.readString(),
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString(),
                source.readString()?.toBigDecimal(),
                source.readEnumExt()
            )
        }

        val READER: (JSObject) -> Account = { json ->
            Account(
                id = json.getStringOpt("id"),
                iconUrl = json.getString("iconUrl"),
                title = json.getString("title"),
                type = json.getString("type"),
                description = json.getStringOpt("description"),
                totalAmount = json.getBigDecimalOpt("totalAmount"),
                currency = Currency.fromStringValue(json.getStringOpt("currency")) ?: Currency.KZT
            )
        }
    }

    /**
     * Keep this write order the same as the reads in CREATOR. The amount goes in as its decimal
     * string, so a null amount stays null, and a value like 12.50 comes back with its scale of 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iconUrl)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(description)
        dest.writeString(totalAmount?.toString())
        dest.writeEnum(currency)
    }
}
