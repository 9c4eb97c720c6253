/*
 * Holds the outcome of validating a transfer (confirmation type, transfer id, both accounts and an
 * optional CVV) and moves it through a Parcel. writeToParcel writes four fields in a fixed order,
 * and CREATOR reads them back in that same order. A restored instance therefore always has a null
 * CVV and reports itself incomplete.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

data class ValidationResult(
    val confirmationType: ConfirmationType,
    val transferId: String,
    val source: Account,
    val target: Account,
    val sourceCardCVV: String?
) : KParcelable {

    /**
     * True only when a CVV is held, which is never the case for an instance rebuilt by CREATOR.
     */
    val isComplete: Boolean
        get() = sourceCardCVV != null

    // sourceCardCVV is not written to the parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored as its ordinal and read back with values()[ordinal], so reordering
        // the constants changes which type a stored value maps to.
        dest.writeInt(confirmationType.ordinal)
        dest.writeString(transferId)
        dest.writeParcelable(source, flags)
        dest.writeParcelable(target, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ValidationResult> {
            override fun createFromParcel(source: Parcel): ValidationResult {
                val ordinal = source.readInt()
                // A -1 is rejected here, and any other out-of-range value fails at the array index
                // below.
                if (ordinal == -1) {
                    throw IllegalStateException("Expected ${ConfirmationType::class.java.simpleName}, got null")
                }
                val confirmationType = ConfirmationType.values()[ordinal]
                val transferId = source.readString()
                    ?: throw IllegalStateException("Expected String, got null")
                // Both accounts are read with Account's class loader, and a null fails with a
                // plain Exception rather than IllegalStateException.
                val sourceAccount = source.readParcelable<Account>(Account::class.java.classLoader)
                    ?: throw Exception("Expected ${Account::class.java.simpleName}, got null")
                val targetAccount = source.readParcelable<Account>(Account::class.java.classLoader)
                    ?: throw Exception("Expected ${Account::class.java.simpleName}, got null")
                return ValidationResult(
                    confirmationType = confirmationType,
                    transferId = transferId,
                    source = sourceAccount,
                    target = targetAccount,
                    sourceCardCVV = null
                )
            }

            override fun newArray(size: Int): Array<ValidationResult?> = arrayOfNulls(size)
        }
    }
}
