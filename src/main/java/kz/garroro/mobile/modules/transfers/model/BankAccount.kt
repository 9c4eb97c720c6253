/*
 * Holds one transfer account as a Parcelable value, built either directly or from a
 * ServerBankAccount. writeToParcel writes the fields in a fixed order, and CREATOR reads them back
 * in that same order, so adding, removing or reordering a field means changing both sides
 * together. Enums travel as ordinals and amounts as their string form, so reordering enum
 * constants changes how existing parcels are read.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.process.model.AccountInterface
import kz.garroro.mobile.utils.KParcelable

data class BankAccount(
    override val accountId: String?,
    override val accountType: String,
    val iconUrl: String?,
    val viewType: AccountViewType,
    val currency: Currency = Currency.KZT,
    val totalAmount: BigDecimal?,
    val debtAmount: BigDecimal?,
    val title: String,
    val description: String?,
    val isAvailable: Boolean?,
    val isChangeable: Boolean,
    val requisiteType: AccountInputType?,
    val requisiteValue: String?,
    val requisiteInputMethod: String?
) : KParcelable, AccountInterface {

    /**
     * Copies the server fields one to one, except requisiteType, which is mapped from its string
     * form through AccountInputType.fromStringValue; isAvailable is true when the caller omits it.
     */
    constructor(account: ServerBankAccount, isAvailable: Boolean? = true) : this(
        accountId = account.id,
        accountType = account.type,
        iconUrl = account.iconUrl,
        viewType = account.viewType,
        currency = account.currency,
        totalAmount = account.totalAmount,
        debtAmount = account.debtAmount,
        title = account.title,
        description = account.description,
        isAvailable = isAvailable,
        isChangeable = account.isChangeable,
        AccountInputType.fromStringValue(account.requisiteType),
        account.requisiteValue,
        account.requisiteInputMethod
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable
        // mechanism looks for it by name.
        @JvmField
        val CREATOR: Parcelable.Creator<BankAccount> = object : Parcelable.Creator<BankAccount> {
            override fun createFromParcel(source: Parcel): BankAccount = BankAccount(
                    accountId = source.readString(),
                    accountType = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    iconUrl = source.readString(),
                    viewType = source.readInt().let {
                        // -1 marks a missing value, but viewType is non-null and always written as
                        // its ordinal, so only a malformed parcel reaches this throw; any other
                        // out-of-range number fails at the array index.
                        if (it == -1) {
                            throw IllegalStateException("Expected ${AccountViewType::class.java.simpleName}, got null")
                        }
                        AccountViewType.values()[it]
                    },
                    currency = source.readInt().let {
                        if (it == -1) {
                            throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                        }
                        Currency.values()[it]
                    },
                    totalAmount = source.readString()?.let { BigDecimal(it) },
                    debtAmount = source.readString()?.let { BigDecimal(it) },
                    title = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    description = source.readString(),
                    isAvailable = source.readInt().takeIf { it != -1 }?.let { it == 1 },
                    isChangeable = source.readInt().let {
                        if (it == -1) {
                            throw IllegalStateException("Expected Int, not null")
                        }
                        it == 1
                    },
                    requisiteType = source.readInt().takeIf { it != -1 }?.let { AccountInputType.values()[it] },
                    requisiteValue = source.readString(),
                    requisiteInputMethod = source.readString()
            )

            override fun newArray(size: Int): Array<BankAccount?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(accountId)
        writeString(accountType)
        writeString(iconUrl)
        writeInt(viewType.ordinal)
        writeInt(currency.ordinal)
        // BigDecimal.toString keeps the scale, so a value such as 10.50 is rebuilt by
        // BigDecimal(String) with both value and scale unchanged.
        writeString(totalAmount?.toString())
        writeString(debtAmount?.toString())
        writeString(title)
        writeString(description)
        // Encodes the nullable flag as three states, -1 for null, 1 for true and 0 for false; the
        // reader turns -1 back into null and any other number into it == 1.
        writeInt(
            when (isAvailable) {
                null -> -1
                true -> 1
                false -> 0
            }
        )
        writeInt(if (isChangeable) 1 else 0)
        // -1 stands for a missing requisiteType and matches the takeIf check on the read side.
        writeInt(requisiteType?.ordinal ?: -1)
        writeString(requisiteValue)
        writeString(requisiteInputMethod)
    }
}
