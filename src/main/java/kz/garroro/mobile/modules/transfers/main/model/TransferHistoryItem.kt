/*
 * Holds one transfer history entry and moves it between JSON, Kotlin and Android parcels. READER
 * builds an item from a JSObject, checking required keys and mapping enum strings. writeToParcel
 * and CREATOR turn the same item into a Parcel and back again. Because a Parcel has no field
 * names, both methods must handle the fields in the same order. CREATOR passes its values by
 * position, so it also depends on the order of the constructor parameters.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/**
 * CREATOR passes arguments by position, so reordering these parameters without updating it would
 * place values in the wrong fields. The defaults for status and the account and message strings
 * apply only to named-argument callers, such as READER for fields it leaves out.
 */
data class TransferHistoryItem(
        val transferId: String,
        val iconUrl: String,
        val launchUrl: String?,
        val category: String,
        val categoryName: String,
        val sourceAccountTitle: String? = null,
        val sourceAccountDescription: String? = null,
        val targetAccountTitle: String? = null,
        val targetAccountDescription: String? = null,
        val targetPhoneNumber: String? = null,
        val message: String? = null,
        val transferAmount: BigDecimal,
        val transferCurrency: Currency,
        val feeAmount: BigDecimal?,
        val transferDate: Date,
        val status: TransferStatus = TransferStatus.PROCESSED,
        val statusTitle: String?,
        val statusDescription: String?,
        val subscriptionId: String?,
        val transferForeignAmount: AmountCurrency?,
        val receiptTitle: String?
) : KParcelable {

    /**
     * Each write here must match a read in CREATOR at the same position. Adding a field in one
     * place only would shift every later value when the item is restored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transferId)
        dest.writeString(iconUrl)
        dest.writeString(launchUrl)
        dest.writeString(category)
        dest.writeString(categoryName)
        dest.writeString(sourceAccountTitle)
        dest.writeString(sourceAccountDescription)
        dest.writeString(targetAccountTitle)
        dest.writeString(targetAccountDescription)
        dest.writeString(targetPhoneNumber)
        dest.writeString(message)
        // The amount is stored as text, so BigDecimal(String) in CREATOR restores both its value
        // and its scale. For example, "1.50" comes back with scale 2, not as 1.5.
        dest.writeString(transferAmount.toString())
        // An ordinal points into the enum's current constant order. Reordering Currency would map
        // stored values to different constants.
        dest.writeInt(transferCurrency.ordinal)
        // A null fee is written as a null string, which CREATOR reads back as null instead of a
        // BigDecimal.
        dest.writeString(feeAmount?.toString())
        dest.writeLong(transferDate.time)
        dest.writeInt(status.ordinal)
        dest.writeString(statusTitle)
        dest.writeString(statusDescription)
        dest.writeString(subscriptionId)
        // writeParcelable stores a null marker when there is no foreign amount, so CREATOR's
        // readParcelable can return null.
        dest.writeParcelable(transferForeignAmount, flags)
        dest.writeString(receiptTitle)
    }

    companion object {

        // Enums are stored by ordinal and dates by millis; -1 marks a missing value
        @JvmField
        val CREATOR: Parcelable.Creator<TransferHistoryItem> = object : Parcelable.Creator<TransferHistoryItem> {
            // Required strings that read back as null cause an IllegalStateException, which stops
            // the item from being built. Optional strings are passed through as they are.
            override fun createFromParcel(source: Parcel): TransferHistoryItem = TransferHistoryItem(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString(),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    source.readInt().let {
                        // If the index is neither -1 nor a valid ordinal, Currency.values()[it]
                        // throws an ArrayIndexOutOfBoundsException.
                        if (it != -1) Currency.values()[it]
                        else throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                    },
                    source.readString()?.let { BigDecimal(it) },
                    source.readLong().let {
                        // Date(it) turns the milliseconds written by writeToParcel back into the
                        // same instant.
                        if (it != -1L) Date(it)
                        else throw IllegalStateException("Expected Date, got null")
                    },
                    source.readInt().let {
                        // This is read by ordinal, like the currency, so it follows
                        // TransferStatus's current constant order.
                        if (it != -1) TransferStatus.values()[it]
                        else throw IllegalStateException("Expected ${TransferStatus::class.java.simpleName}, got null")
                    },
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readParcelable(AmountCurrency::class.java.classLoader),
                    source.readString()
            )

            // Produces an array of nulls of the requested size for Android to fill when it reads
            // parcel arrays.
            override fun newArray(size: Int): Array<TransferHistoryItem?> = arrayOfNulls(size)
        }

        /**
         * This builds an item from one JSON object. The currency must match a Currency value, or a
         * JSException naming the key is thrown. When TransferStatus.fromStringValue returns null
         * for the status, the item falls back to PROCESSED instead of failing. The nested foreign
         * amount is parsed with AmountCurrency.READER.
         */
        val READER = { jsObject: JSObject ->
            TransferHistoryItem(
                    transferId = jsObject.getString("transferId"),
                    iconUrl = jsObject.getString("iconUrl"),
                    launchUrl = jsObject.getStringOpt("launchUrl"),
                    category = jsObject.getString("category"),
                    categoryName = jsObject.getString("categoryName"),
                    sourceAccountTitle = jsObject.getStringOpt("sourceAccountTitle"),
                    sourceAccountDescription = jsObject.getStringOpt("sourceAccountDescription"),
                    targetAccountTitle = jsObject.getStringOpt("targetAccountTitle"),
                    targetAccountDescription = jsObject.getStringOpt("targetAccountDescription"),
                    targetPhoneNumber = jsObject.getStringOpt("targetPhoneNumber"),
                    message = jsObject.getStringOpt("message"),
                    transferAmount = jsObject.getBigDecimal("transferAmount"),
                    transferCurrency = Currency.fromStringValue(jsObject.getString("transferCurrency"))
                            ?: throw JSException("transferCurrency", "Cannot find value for key: 'transferCurrency' in Currency enum"),
                    feeAmount = jsObject.getBigDecimalOpt("feeAmount"),
                    transferDate = jsObject.getDate("transferDate"),
                    status = TransferStatus.fromStringValue(jsObject.getStringOpt("status")) ?: TransferStatus.PROCESSED,
                    statusTitle = jsObject.getStringOpt("statusTitle"),
                    statusDescription = jsObject.getStringOpt("statusDescription"),
                    subscriptionId = jsObject.getStringOpt("subscriptionId"),
                    transferForeignAmount = jsObject.getObjectOpt("transferForeignAmount", AmountCurrency.READER),
                    receiptTitle = jsObject.getStringOpt("receiptTitle")
            )
        }

    }

}
