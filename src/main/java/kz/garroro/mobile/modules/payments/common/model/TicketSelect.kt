/*
 * Holds one selectable ticket with its price, chosen quantity and upper limit, and converts it
 * both to Android Parcel form and to and from JSObject. The parcel writer and CREATOR must keep
 * the same field order, since Parcel values are read back by position. The amount travels through
 * the parcel as a decimal string, so its exact digits and scale survive.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class TicketSelect(
    val id: String,
    val label: String,
    val description: String,
    val amount: BigDecimal,
    val quantity: Int = 0,
    val maxQuantity: Int,
) : JSConvertible, KParcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketSelect> {
            override fun createFromParcel(source: Parcel): TicketSelect {
                return TicketSelect(
                    id = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    label = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    description = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    amount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    quantity = source.readInt(),
                    maxQuantity = source.readInt(),
                )
            }

            override fun newArray(size: Int): Array<out TicketSelect?> = arrayOfNulls(size)
        }

        /**
         * Only amount and quantity may be absent here, and both default to zero, so a ticket read
         * without amount is written out again by toJSObject with amount 0.
         */
        val READER: (JSObject) -> TicketSelect = { json ->
            TicketSelect(
                id = json.getString("id"),
                label = json.getString("label"),
                description = json.getString("description"),
                amount = json.getBigDecimalOpt("amount") ?: BigDecimal.ZERO,
                quantity = json.getIntOpt("quantity") ?: 0,
                maxQuantity = json.getInt("maxQuantity"),
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeString(description)
        // For example, 1500.50 is written as "1500.50" and rebuilt by BigDecimal(String) in
        // CREATOR with its scale of 2 kept.
        dest.writeString(amount.toString())
        dest.writeInt(quantity)
        dest.writeInt(maxQuantity)
    }

    override fun toJSObject() = JSObject().apply {
        putString("id", id)
        putString("label", label)
        putString("description", description)
        putBigDecimal("amount", amount)
        putInt("quantity", quantity)
        putInt("maxQuantity", maxQuantity)
    }

}
