/*
 * Carries a count and two decimal totals, built from JSON through READER or passed between Android
 * components as a Parcel. The three fields are written as strings in a fixed order, and CREATOR
 * reads them back in that same order, turning the two totals back into BigDecimal.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject
import java.math.BigDecimal

data class GroupsFilterSummary(
    val count: String,
    val amount: BigDecimal,
    val bonus: BigDecimal
) : KParcelable {

    /**
     * BigDecimal.toString keeps the exact scale, so "10.50" comes back as 10.50; the write order
     * here must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(count)
        writeString(amount.toString())
        writeString(bonus.toString())
    }

    companion object {

        val READER  =
            { json: JSObject ->
                GroupsFilterSummary(
                    count = json.getString("count"),
                    amount = json.getBigDecimal("amount"),
                    bonus = json.getBigDecimal("bonus")
                )
            }

        @JvmField
        val  CREATOR = object : Parcelable.Creator<GroupsFilterSummary> {

            override fun createFromParcel(source: Parcel) = GroupsFilterSummary(
                count = source.readString() ?: error("Expected String, got null"),
                amount = (source.readString() ?: error("Expected String, got null")).toBigDecimal(),
                bonus = (source.readString() ?: error("Expected String, got null")).toBigDecimal(),
            )

            override fun newArray(size: Int) = arrayOfNulls<GroupsFilterSummary>(size)
        }
    }
}
