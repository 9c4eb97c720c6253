/*
 * Holds the amount, fee, limits, bonus choices and chosen accounts for one payment, and carries
 * them across an Android Parcel. The secondary constructor fills gaps from optional payment
 * constraints. writeToParcel and CREATOR must handle the same fields in the same order, since a
 * Parcel keeps no field names. Booleans travel as ints and BigDecimals as strings.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.model.PaymentConstraints
import kz.garroro.mobile.utils.KParcelable
import java.math.BigDecimal

data class BillingData(
    val bonusAllowed: Boolean,
    val fee: BigDecimal,
    val minAmount: BigDecimal,
    val maxAmount: BigDecimal?,
    val bonusNoCalc: Boolean,
    var amount: BigDecimal,
    var bonusEnabled: Boolean,
    var selectedAccount: BankAccount?,
    var bonusAccount: BankAccount?,
    var amountFraction: Int,
    var isAccountValid: Boolean,
) : KParcelable {

    /**
     * Without constraints, both bonus flags default to true, fee and minimum to zero, with no
     * maximum and two fraction digits; a null amount becomes zero, so BillingData(null, null) has
     * amount 0 and amountFraction 2.
     */
    constructor(amount: BigDecimal?, constraints: PaymentConstraints?) : this(
        bonusAllowed = constraints?.bonusAllowed ?: true,
        fee = constraints?.fee ?: BigDecimal.ZERO,
        minAmount = constraints?.minAmount ?: BigDecimal.ZERO,
        maxAmount = constraints?.maxAmount,
        bonusNoCalc = constraints?.bonusNoCalc ?: true,
        amount = amount ?: BigDecimal.ZERO,
        bonusEnabled = false,
        selectedAccount = null,
        bonusAccount = null,
        amountFraction = constraints?.amountFraction ?: 2,
        isAccountValid = true,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written only as 1 or 0, so the -1 check in readRequiredBoolean never fires
        // for data from this method.
        dest.writeInt(if (bonusAllowed) 1 else 0)
        // toString keeps the scale, so 10.50 reads back as 10.50 rather than 10.5.
        dest.writeString(fee.toString())
        dest.writeString(minAmount.toString())
        // A null maximum is written as a null string and read back as null, while the required
        // strings throw on null.
        dest.writeString(maxAmount?.toString())
        dest.writeInt(if (bonusNoCalc) 1 else 0)
        dest.writeString(amount.toString())
        dest.writeInt(if (bonusEnabled) 1 else 0)
        dest.writeParcelable(selectedAccount, flags)
        dest.writeParcelable(bonusAccount, flags)
        dest.writeInt(amountFraction)
        dest.writeInt(if (isAccountValid) 1 else 0)
    }

    companion object {
        // A boolean written as -1 marks a missing value
        private fun Parcel.readRequiredBoolean(): Boolean {
            val value = readInt()
            check(value != -1) { "Expected Int, not null" }
            // Any value other than 1, including 0, reads as false.
            return value == 1
        }

        private fun Parcel.readRequiredString(): String =
            readString() ?: throw IllegalStateException("Expected String, got null")

        @JvmField
        val CREATOR = object : Parcelable.Creator<BillingData> {
            override fun createFromParcel(source: Parcel): BillingData {
                // Arguments are positional and follow the write order; reordering either side
                // shifts every later field.
                return BillingData(
                    source.readRequiredBoolean(), // bonusAllowed
                    source.readRequiredString().toBigDecimal(), // fee
                    source.readRequiredString().toBigDecimal(), // minAmount
                    source.readString()?.toBigDecimal(), // maxAmount
                    source.readRequiredBoolean(), // bonusNoCalc
                    source.readRequiredString().toBigDecimal(), // amount
                    source.readRequiredBoolean(), // bonusEnabled
                    source.readParcelable(BankAccount::class.java.classLoader), // selectedAccount
                    source.readParcelable(BankAccount::class.java.classLoader), // bonusAccount
                    source.readInt(), // amountFraction
                    source.readRequiredBoolean(), // isAccountValid
                )
            }

            override fun newArray(size: Int): Array<BillingData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
