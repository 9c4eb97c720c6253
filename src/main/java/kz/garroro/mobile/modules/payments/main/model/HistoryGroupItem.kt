/*
 * Holds one payment history group and moves it two ways: READER builds it from a JSON object, and
 * writeToParcel with CREATOR pass it through an Android Parcel. Both parcel methods must list the
 * same fields in the same order.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.readBigDecimalExt
import kz.garroro.mobile.utils.readStringExt

data class HistoryGroupItem(
    val id: String,
    val iconUrl: String,
    val title: String,
    val description: String?,
    val count: String,
    val amount: BigDecimal,
    val bonus: BigDecimal,
    val isPromo: Boolean = false
) : KParcelable {

    /**
     * CREATOR reads fields back in exactly this order, so any added or reordered field needs the
     * same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iconUrl)
        dest.writeString(title)
        // description may be null, so it is read back with plain readString instead of the Ext
        // variant.
        dest.writeString(description)
        dest.writeString(count)
        // BigDecimal toString keeps the scale, so 12.50 is written as "12.50".
        dest.writeString(amount.toString())
        dest.writeString(bonus.toString())
        dest.writeInt(if (isPromo) 1 else 0)
    }

    companion object {
        /**
         * Only description and isPromo are optional keys, and a missing isPromo becomes false.
         */
        val READER: (JSObject) -> HistoryGroupItem = {
            HistoryGroupItem(
                id = it.getString("id"),
                iconUrl = it.getString("iconUrl"),
                title = it.getString("title"),
                description = it.getStringOpt("description"),
                count = it.getString("count"),
                amount = it.getBigDecimal("amount"),
                bonus = it.getBigDecimal("bonus"),
                isPromo = it.getBooleanOpt("isPromo") ?: false
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HistoryGroupItem> = KParcelable.creator { source ->
            HistoryGroupItem(
                id = source.readStringExt(),
                iconUrl = source.readStringExt(),
                title = source.readStringExt(),
                description = source.readString(),
                count = source.readStringExt(),
                amount = source.readBigDecimalExt(),
                bonus = source.readBigDecimalExt(),
                isPromo = source.readBooleanExt()
            )
        }
    }
}
