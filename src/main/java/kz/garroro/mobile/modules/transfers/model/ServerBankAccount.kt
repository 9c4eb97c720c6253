/*
 * Holds one account record from the server and lets it pass between Android components. READER
 * builds an instance from a JSObject and fills in defaults for optional fields. writeToParcel and
 * CREATOR flatten the record into a Parcel and rebuild it. Both Parcel paths must handle the
 * fields in the same order, so a field added to one must be added to the other at the same
 * position.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.readStringExt

data class ServerBankAccount(
        val id: String?,
        val iconUrl: String?,
        val type: String,
        val viewType: AccountViewType,
        val currency: Currency = Currency.KZT,
        val totalAmount: BigDecimal?,
        val debtAmount: BigDecimal?,
        val title: String,
        val description: String?,
        val isSource: Boolean,
        val isTarget: Boolean,
        val isChangeable: Boolean,
        val requisiteType: String?,
        val requisiteValue: String?,
        val requisiteInputMethod: String?
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iconUrl)
        dest.writeString(type)
        // Enums are stored by ordinal, so reordering the AccountViewType or Currency constants
        // changes what an existing parcel decodes to.
        dest.writeInt(viewType.ordinal)
        dest.writeInt(currency.ordinal)
        // Amounts travel as decimal strings, or null, which keeps the exact BigDecimal scale;
        // CREATOR parses them back with BigDecimal(String).
        dest.writeString(totalAmount?.toString())
        dest.writeString(debtAmount?.toString())
        dest.writeString(title)
        dest.writeString(description)
        // Booleans are written as the ints 1 or 0.
        dest.writeInt(if (isSource) 1 else 0)
        dest.writeInt(if (isTarget) 1 else 0)
        dest.writeInt(if (isChangeable) 1 else 0)
        dest.writeString(requisiteType)
        dest.writeString(requisiteValue)
        dest.writeString(requisiteInputMethod)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            // Kotlin evaluates named arguments in the order written here, so this call order, not
            // the constructor's, must mirror writeToParcel.
            ServerBankAccount(
                    id = readString(),
                    iconUrl = readString(),
                    type = readStringExt(),
                    viewType = readEnumExt(),
                    currency = readEnumExt(),
                    totalAmount = readString()?.let { BigDecimal(it) },
                    debtAmount = readString()?.let { BigDecimal(it) },
                    title = readStringExt(),
                    description = readString(),
                    isSource = readBooleanExt(),
                    isTarget = readBooleanExt(),
                    isChangeable = readBooleanExt(),
                    requisiteType = readString(),
                    requisiteValue = readString(),
                    requisiteInputMethod = readString()
            )
        } }

        /**
         * When fromStringValue finds no match for viewType, this throws JSException. A missing or
         * unknown currency falls back to KZT. isSource and isTarget default to false when absent,
         * while isChangeable defaults to true.
         */
        val READER: (JSObject) -> ServerBankAccount = {
            ServerBankAccount(
                    it.getStringOpt("id"),
                    it.getStringOpt("iconUrl"),
                    it.getString("type"),
                    it.getString("viewType").let { AccountViewType.fromStringValue(it) } ?: throw JSException("viewType", "Cannot find value for key : 'viewType' in AccountViewType"),
                    it.getStringOpt("currency").let { Currency.fromStringValue(it) } ?: Currency.KZT,
                    it.getBigDecimalOpt("totalAmount"),
                    it.getBigDecimalOpt("debtAmount"),
                    it.getString("title"),
                    it.getStringOpt("description"),
                    it.getBooleanOpt("isSource") ?: false,
                    it.getBooleanOpt("isTarget") ?: false,
                    it.getBooleanOpt("isChangeable") ?: true,
                    it.getStringOpt("requisiteType"),
                    it.getStringOpt("requisiteValue"),
                    it.getStringOpt("requisiteInputMethod")
            )
        }
    }
}
