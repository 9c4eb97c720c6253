/*
 * Holds one bank account's type, balances, currency, flags and attached offer and alert, built
 * either from a server JSON object by READER or rebuilt from an Android Parcel by CREATOR. READER
 * fills absent optional fields with defaults and rejects an unknown paymentAccountType.
 * writeToParcel and createFromParcel must handle the fields in the same order, because the parcel
 * carries no field names. Enums travel as ordinals, amounts as decimal strings and booleans as
 * ints, with -1 reserved for a null isDefault.
 */
package kz.garroro.mobile.modules.payments.common.bankaccount

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.widgets.alert.Alert

data class BankAccount(
    val name: String? = null,

    val type: BankAccountType,
    val code: Int,

    val totalAmount: BigDecimal = BigDecimal.ZERO,
    val availableAmount: BigDecimal = BigDecimal.ZERO,
    val currency: Currency = Currency.KZT,

    val isForPay: Boolean,
    val isDefault: Boolean?,

    val iconUrl: String?,
    val offer: Offer?,
    val alert: Alert?,
    val emitentName: String? = null,
    val isBlocked: Boolean = false

) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The type is stored as its ordinal and read back by indexing values(), so both sides need
        // the same BankAccountType entry order.
        dest.writeInt(type.ordinal)
        dest.writeInt(code)
        // Amounts are written as strings so that BigDecimal(String) restores both value and scale,
        // for example "10.50" comes back as 10.50 and not 10.5.
        dest.writeString(totalAmount.toString())
        dest.writeString(availableAmount.toString())
        dest.writeInt(currency.ordinal)
        dest.writeInt(if (isForPay) 1 else 0)
        // -1 marks a null value
        dest.writeInt(
            when (isDefault) {
                null -> -1
                true -> 1
                false -> 0
            }
        )
        dest.writeString(iconUrl)
        // A null offer or alert is written as a null marker, which readParcelable later returns as
        // null.
        dest.writeParcelable(offer, flags)
        dest.writeParcelable(alert, flags)
        dest.writeString(emitentName)
        dest.writeInt(if (isBlocked) 1 else 0)
    }

    companion object {
        /**
         * Missing fields fall back to code 0, zero amounts, KZT and false flags, so isDefault from
         * JSON is never null. An unmatched paymentAccountType throws JSException.
         */
        val READER: (JSObject) -> BankAccount = {
            BankAccount(
                name = it.getStringOpt("name"),
                type = BankAccountType.fromStringValue(it.getString("paymentAccountType")) ?: throw JSException("paymentAccountType", "Cannot find 'paymentAccountType' in BankAccountType enum"),
                code = it.getIntOpt("code") ?: 0,
                totalAmount = it.getBigDecimalOpt("totalAmount") ?: BigDecimal.ZERO,
                availableAmount = it.getBigDecimalOpt("availableAmount") ?: BigDecimal.ZERO,
                currency = it.getStringOpt("currency")?.let { value -> Currency.fromStringValue(value) } ?: Currency.KZT,
                isForPay = it.getBooleanOpt("isForPay") ?: false,
                isDefault = it.getBooleanOpt("isDefault") ?: false,
                iconUrl = it.getStringOpt("iconUrl"),
                offer = it.getObjectOpt("offer", Offer.READER),
                alert = it.getObjectOpt("alert", Alert.READER),
                emitentName = it.getStringOpt("emitentName"),
                isBlocked = it.getBooleanOpt("isBlocked") ?: false
            )
        }

        @JvmField @Suppress("unused") val CREATOR: Parcelable.Creator<BankAccount> = object : Parcelable.Creator<BankAccount> {
            override fun createFromParcel(source: Parcel): BankAccount {
                // Reads one int and treats only 1 as true. A -1 fails with IllegalStateException.
                fun readBoolean(): Boolean {
                    val value = source.readInt()
                    check(value != -1) { "Expected Int, not null" }
                    return value == 1
                }

                val name = source.readString()
                val typeOrdinal = source.readInt()
                // Only -1 is rejected here; any other ordinal outside values() fails on the index
                // below.
                check(typeOrdinal != -1) { "Expected ${BankAccountType::class.java.simpleName}, got null" }
                val type = BankAccountType.values()[typeOrdinal]
                val code = source.readInt()
                val totalAmount = BigDecimal(checkNotNull(source.readString()) { "Expected String, got null" })
                val availableAmount = BigDecimal(checkNotNull(source.readString()) { "Expected String, got null" })
                val currencyOrdinal = source.readInt()
                check(currencyOrdinal != -1) { "Expected ${Currency::class.java.simpleName}, got null" }
                val currency = Currency.values()[currencyOrdinal]
                val isForPay = readBoolean()
                val isDefaultValue = source.readInt()
                // Mirrors the writer: -1 gives null, 1 gives true, any other value gives false.
                val isDefault = if (isDefaultValue == -1) null else isDefaultValue == 1
                val iconUrl = source.readString()
                // Each read passes the class's own class loader so the nested parcelable can be
                // instantiated.
                val offer = source.readParcelable<Offer>(Offer::class.java.classLoader)
                val alert = source.readParcelable<Alert>(Alert::class.java.classLoader)
                val emitentName = source.readString()
                // isBlocked is read last because it is written last; a new field must go in the
                // same position on both sides.
                val isBlocked = readBoolean()
                return BankAccount(
                    name, type, code, totalAmount, availableAmount, currency,
                    isForPay, isDefault, iconUrl, offer, alert, emitentName, isBlocked
                )
            }

            override fun newArray(size: Int): Array<BankAccount?> = arrayOfNulls(size)
        }
    }
}
