/*
 * Holds the receipt of a transfer and moves it between screens and from the server. It is built
 * either from JSON through READER or from a Parcel through CREATOR, and written back with
 * writeToParcel. createFromParcel must read fields in exactly the order writeToParcel writes them.
 * Currencies travel as enum ordinals, so both sides depend on the same Currency constant order.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TransferReceiptData(
    val transferId: String,
    val subscriptionId: String?,
    val iconUrl: String,
    val launchUrl: String?,
    val transferAmountLabel: String,
    val transferAmount: BigDecimal,
    val transferCurrency: Currency,
    val feeLabel: String,
    val feeAmount: BigDecimal?,
    val feeCurrency: Currency,
    val foreignAmount: BigDecimal?,
    val foreignAmountCurrency: Currency?,
    val title: String?,
    val statusLabel: String,
    val category: String,
    val receiptDetails: List<TransferReceiptDetail>
) : KParcelable {

    /**
     * Null when there is no foreign amount; otherwise the formatted amount is wrapped in
     * parentheses, and KZT is used for formatting when foreignAmountCurrency is null.
     */
    val formattedForeignAmount: String?
        get() = foreignAmount?.let { "(${it.formatAmount(foreignAmountCurrency ?: Currency.KZT)})" }

    /**
     * Fixed to PROCESSED whatever statusLabel or any other field holds.
     */
    val status: TransferStatus
        get() = TransferStatus.PROCESSED

    /**
     * Each write here is paired by position with a read in createFromParcel, so adding, removing
     * or reordering a field must be done on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transferId)
        dest.writeString(subscriptionId)
        dest.writeString(iconUrl)
        dest.writeString(launchUrl)
        dest.writeString(transferAmountLabel)
        // BigDecimal goes through its string form, which BigDecimal(String) parses back with the
        // same value and scale, e.g. "1500.50" stays scale 2.
        dest.writeString(transferAmount.toString())
        // Only the ordinal is written, and the reader indexes Currency.values() with it.
        dest.writeInt(transferCurrency.ordinal)
        dest.writeString(feeLabel)
        // A null fee is written as a null string, which the reader turns back into a null
        // feeAmount.
        dest.writeString(feeAmount?.toString())
        dest.writeInt(feeCurrency.ordinal)
        dest.writeString(foreignAmount?.toString())
        // -1 marks a missing enum value
        dest.writeInt(foreignAmountCurrency?.ordinal ?: -1)
        dest.writeString(title)
        dest.writeString(statusLabel)
        dest.writeString(category)
        dest.writeTypedList(receiptDetails)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferReceiptData> = object : Parcelable.Creator<TransferReceiptData> {
            override fun createFromParcel(source: Parcel): TransferReceiptData = TransferReceiptData(
                transferId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                subscriptionId = source.readString(),
                iconUrl = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                launchUrl = source.readString(),
                transferAmountLabel = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                transferAmount = BigDecimal(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                ),
                transferCurrency = source.readInt().let {
                    // The -1 check guards the marker used for nullable enums, though writeToParcel
                    // never writes -1 for transferCurrency; an ordinal beyond the enum's size
                    // would fail on the array index instead.
                    if (it == -1) throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                    Currency.values()[it]
                },
                feeLabel = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                feeAmount = source.readString()?.let { BigDecimal(it) },
                feeCurrency = source.readInt().let {
                    if (it == -1) throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                    Currency.values()[it]
                },
                foreignAmount = source.readString()?.let { BigDecimal(it) },
                foreignAmountCurrency = source.readInt().let { if (it == -1) null else Currency.values()[it] },
                title = source.readString(),
                statusLabel = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                category = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                receiptDetails = source.createTypedArrayList(TransferReceiptDetail.CREATOR) ?: emptyList()
            )

            override fun newArray(size: Int): Array<TransferReceiptData?> = arrayOfNulls(size)
        }

        /**
         * Runs with a JSObject as receiver; getString keys are required while the Opt variants
         * allow absence and give null.
         */
        val READER: JSObject.() -> TransferReceiptData = {
            TransferReceiptData(
                transferId = getString("transferId"),
                subscriptionId = getStringOpt("subscriptionId"),
                iconUrl = getString("iconUrl"),
                launchUrl = getStringOpt("launchUrl"),
                transferAmountLabel = getString("transferAmountLabel"),
                transferAmount = getBigDecimal("transferAmount"),
                transferCurrency = Currency.fromStringValue(getStringOpt("transferCurrency"))
                    ?: throw JSException(
                        "transferCurrency",
                        "Cannot find value for key: 'transferCurrency' in Currency enum"
                    ),
                feeLabel = getString("feeLabel"),
                feeAmount = getBigDecimalOpt("feeAmount"),
                feeCurrency = Currency.fromStringValue(getStringOpt("feeCurrency"))
                    ?: throw JSException(
                        "feeCurrency",
                        "Cannot find value for key: 'feeCurrency' in Currency enum"
                    ),
                foreignAmount = getBigDecimalOpt("foreignAmount"),
                foreignAmountCurrency = Currency.fromStringValue(getStringOpt("foreignAmountCurrency")),
                title = getStringOpt("title"),
                statusLabel = getString("statusLabel"),
                category = getString("category"),
                receiptDetails = getSafeObjectArrayOpt("receiptDetails", TransferReceiptDetail.READER)
            )
        }
    }
}
