/*
 * Carries the state of one transfer being set up, from category and rates through the chosen
 * accounts to fee and validation results, as one immutable value that Android can pass between
 * components through a Parcel. writeToParcel flattens the fields in a fixed sequence, and
 * CREATOR.createFromParcel rebuilds them in that same sequence, so the two methods form a single
 * format and must change together. Nested models travel as their own Parcelables or as typed
 * lists, while the optional target currency is reduced to an int.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.Fee
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.modules.transfers.model.Vector
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createTypedArrayListExt
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.readParcelableOpt

/**
 * A new constructor field also needs a write in writeToParcel and a read at the same position in
 * createFromParcel, or it will not survive parcelling.
 */
data class TransferData(
    val category: CategoryShortInfo,
    val vectors: List<Vector>,
    val accounts: List<ServerBankAccount>,
    val rates: List<CurrencyRate>,
    val selectedAmountCurrency: AmountCurrency,
    val sourceAmountCurrency: AmountCurrency,
    val exchange: Exchange,
    val fee: FeeCalcDetails?,
    val sourceAccount: SourceAccount?,
    val sourceAccountsList: List<BankAccount>,
    val targetAccount: TargetAccount?,
    val targetAccountsList: List<BankAccount>,
    val targetCurrency: Currency?,
    val message: String?,
    val validationResult: ValidationResult?,
    val recipientName: String?,
    val subscriptionName: String?,
    val accountValidationError: AsyncError?,
    val defaultFee: Fee?
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferData> = object : Parcelable.Creator<TransferData> {
            // Reads run in the same order writeToParcel writes. Fields read with readParcelableExt
            // must be present, nullable ones come back through readParcelableOpt, and lists fall
            // back to empty through createTypedArrayListExt when nothing was written.
            override fun createFromParcel(source: Parcel): TransferData =
                TransferData(
                    category = source.readParcelableExt(),
                    vectors = source.createTypedArrayListExt(Vector.CREATOR),
                    accounts = source.createTypedArrayListExt(ServerBankAccount.CREATOR),
                    rates = source.createTypedArrayListExt(CurrencyRate.CREATOR),
                    selectedAmountCurrency = source.readParcelableExt(),
                    sourceAmountCurrency = source.readParcelableExt(),
                    exchange = source.readParcelableExt(),
                    fee = source.readParcelableOpt(),
                    sourceAccount = source.readParcelableOpt(),
                    sourceAccountsList = source.createTypedArrayListExt(BankAccount.CREATOR),
                    targetAccount = source.readParcelableOpt(),
                    targetAccountsList = source.createTypedArrayListExt(BankAccount.CREATOR),
                    // -1 marks a missing currency
                    targetCurrency = source.readInt().let { if (it == -1) null else Currency.values()[it] },
                    message = source.readString(),
                    validationResult = source.readParcelableOpt(),
                    recipientName = source.readString(),
                    subscriptionName = source.readString(),
                    accountValidationError = source.readParcelableOpt(),
                    defaultFee = source.readParcelableOpt()
                )

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int): Array<TransferData?> = arrayOfNulls(size)
        }
    }

    /**
     * Each write here has a read at the same position in createFromParcel. Swapping two lines, or
     * adding a field on only one side, shifts every later read onto the wrong data. The flags are
     * passed on unchanged to the nested Parcelables.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(category, flags)
            // writeTypedList stores the size followed by each element without its class name,
            // which is why the read side must name the element creator, such as Vector.CREATOR.
            writeTypedList(vectors)
            writeTypedList(accounts)
            writeTypedList(rates)
            writeParcelable(selectedAmountCurrency, flags)
            writeParcelable(sourceAmountCurrency, flags)
            writeParcelable(exchange, flags)
            // writeParcelable also accepts null, so the optional fee, accounts, validation result,
            // error and default fee go through the same call, and their reads use
            // readParcelableOpt.
            writeParcelable(fee, flags)
            writeParcelable(sourceAccount, flags)
            writeTypedList(sourceAccountsList)
            writeParcelable(targetAccount, flags)
            writeTypedList(targetAccountsList)
            // Stores the enum ordinal, so a currency at ordinal 3 is written as 3 and read back
            // through Currency.values()[3]. Reordering the Currency constants changes which
            // currency a stored number maps to.
            writeInt(targetCurrency?.ordinal ?: -1)
            // writeString accepts null, so message, recipientName and subscriptionName keep their
            // null state across the parcel.
            writeString(message)
            writeParcelable(validationResult, flags)
            writeString(recipientName)
            writeString(subscriptionName)
            writeParcelable(accountValidationError, flags)
            writeParcelable(defaultFee, flags)
        }
    }
}
