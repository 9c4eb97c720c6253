/*
 * A payment history entry that can be built from a server JSON object through READER and passed
 * between Android components as a Parcel through writeToParcel and CREATOR. The parcel format is
 * positional, so CREATOR must read the fields in exactly the order writeToParcel writes them, with
 * the analytics map sent as a count followed by key and value strings. READER supplies defaults
 * for a missing status, promo flag or analytics map, while CREATOR asserts every field non-null
 * with !!.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readBooleanOpt
import kz.garroro.mobile.utils.readDateOpt
import kz.garroro.mobile.utils.readEnumOpt
import kz.garroro.mobile.utils.writeBigDecimal
import kz.garroro.mobile.utils.writeBooleanExt
import kz.garroro.mobile.utils.writeDate
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.utils.json.JSObject
import java.math.BigDecimal
import java.util.Date

/**
 * @property paymentStatus статус платежа
 * @property paymentDate дата платежа
 * @property amount сумма платежа
 * @property bonus сумма бонусов
 * @property title заголовок платежа
 * @property description описание платежа
 * @property analyticsData данные для аналитики
 * @property receiptUrl адрес квитанции
 * */
data class HistoryItem(
    val iconUrl: String,
    val paymentId: String,
    val paymentStatus: PaymentStatus = PaymentStatus.UNKNOWN,
    val paymentDate: Date,
    val amount: BigDecimal,
    val bonus: BigDecimal,
    val isPromo: Boolean,
    val title: String,
    val description: String,
    val analyticsData: Map<String, String>,
    val receiptUrl: String
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            val iconUrl = source.readString()
            val paymentId = source.readString()
            val paymentStatus = source.readEnumOpt<PaymentStatus>()
            val paymentDate = source.readDateOpt()
            // A null string gives a null amount that fails at the !! below; a non-decimal string
            // makes toBigDecimal throw NumberFormatException.
            val amount = source.readString()?.toBigDecimal()
            val bonus = source.readString()?.toBigDecimal()
            val isPromo = source.readBooleanOpt()
            val title = source.readString()
            val description = source.readString()
            val dataSize = source.readInt()
            // A capacity of twice the entry count stays under HashMap's 0.75 load factor, so
            // filling it avoids a rehash: 3 entries give a capacity of 6, which HashMap rounds up
            // to 8. A negative count makes the constructor throw IllegalArgumentException.
            val analyticsData = HashMap<String, String>(dataSize * 2).also {
                for (i in 0 until dataSize) {
                    // Keys and values are read in alternating pairs, and a null key or value
                    // throws at the !!.
                    val key = source.readString()!!
                    val value = source.readString()!!
                    it[key] = value
                }
            }
            val receiptUrl = source.readString()

            HistoryItem(
                iconUrl!!,
                paymentId!!,
                paymentStatus!!,
                paymentDate!!,
                amount!!,
                bonus!!,
                isPromo!!,
                title!!,
                description!!,
                analyticsData,
                receiptUrl!!
            )
        }

        /**
         * Both an absent status and a value that fromStringValue rejects end up as
         * PaymentStatus.UNKNOWN, and a missing isPromo becomes false.
         */
        val READER: (JSObject) -> HistoryItem = {
            HistoryItem(
                iconUrl = it.getString("iconUrl"),
                paymentId = it.getString("paymentId"),
                paymentStatus = PaymentStatus.fromStringValue(it.getStringOpt("paymentStatus")) ?: PaymentStatus.UNKNOWN,
                paymentDate = it.getDate("paymentDate"),
                amount = it.getBigDecimal("amount"),
                bonus = it.getBigDecimal("bonus"),
                isPromo = it.getBooleanOpt("isPromo") ?: false,
                title = it.getString("title"),
                description = it.getString("description"),
                analyticsData = it.getMapOpt("analyticsData") ?: emptyMap(),
                receiptUrl = it.getString("receiptUrl")
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(paymentId)
        dest.writeEnum(paymentStatus)
        dest.writeDate(paymentDate)
        dest.writeBigDecimal(amount)
        dest.writeBigDecimal(bonus)
        dest.writeBooleanExt(isPromo)
        dest.writeString(title)
        dest.writeString(description)
        // The size is written first so that CREATOR knows how many key and value pairs to read
        // before receiptUrl.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(receiptUrl)
    }
}
