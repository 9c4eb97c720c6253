/*
 * Holds optional analytics fields for a transfer and turns them into string maps for event
 * reporting or into a Parcel. toMap gives every field, shortMap only the first four, and
 * getTransferTYPAnalyticsData puts a status and link over toMap. writeToParcel and CREATOR must
 * write and read the same nine values in the same order, with enums stored as ordinals and -1
 * standing for null.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable

data class AnalyticTransferData(
    val transferCategory: String?,
    val startedFrom: TransferStartedFrom?,
    val myBankProduct: String? = null,
    val status: String? = null,
    val sentMessage: Boolean? = null,
    val method: GarroroClientTransferMethod? = null,
    val inputCurrency: Currency? = null,
    val transferCurrency: Currency? = null,
    val direction: String? = null
) : KParcelable {
    /**
     * Enums become their alias or serverValue, and sentMessage reports "no" for both null and
     * false, so the map cannot tell an unset flag from false.
     */
    fun toMap(): Map<String, String?> {
        return mapOf(
            Pair("transferCategory", transferCategory),
            Pair("startedFrom", startedFrom?.alias),
            Pair("myBankProduct", myBankProduct),
            Pair("status", status),

            Pair("sentMessage", if (sentMessage == true) "yes" else "no"),
            Pair("method", method?.alias),
            Pair("inputCurrency", inputCurrency?.serverValue),
            Pair("transferCurrency", transferCurrency?.serverValue),
            Pair("direction", direction)
        )
    }

    fun shortMap(): Map<String, String?> {
        return mapOf(
            Pair("transferCategory", transferCategory),
            Pair("startedFrom", startedFrom?.alias),
            Pair("myBankProduct", myBankProduct),
            Pair("status", status)
        )
    }

    fun getTransferTYPAnalyticsData(transferStatus: String, transferDetailsLink: String?): Map<String, String?> {
        // In map addition the right-hand entries win, so the passed status replaces the stored
        // one: stored "draft" plus transferStatus "success" gives "success".
        return this.toMap() +
                mapOf(
                    Pair("status", transferStatus),
                    Pair("transferDetailsLink", transferDetailsLink)
                )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transferCategory)
        // Enums are written as ordinals, so reordering TransferStartedFrom,
        // GarroroClientTransferMethod or Currency constants changes what an existing Parcel
        // decodes to.
        dest.writeInt(startedFrom?.ordinal ?: -1)
        dest.writeString(myBankProduct)
        dest.writeString(status)
        // Encodes the nullable Boolean in three states: -1 for null, 1 for true, 0 for false.
        dest.writeInt(if (sentMessage == null) -1 else if (sentMessage == true) 1 else 0)
        dest.writeInt(method?.ordinal ?: -1)
        dest.writeInt(inputCurrency?.ordinal ?: -1)
        dest.writeInt(transferCurrency?.ordinal ?: -1)
        dest.writeString(direction)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticTransferData> = object : Parcelable.Creator<AnalyticTransferData> {
            override fun createFromParcel(source: Parcel): AnalyticTransferData {
                // Parcel values are positional, so these reads must follow writeToParcel's order
                // exactly.
                val readTransferCategory = source.readString()
                val readStartedFrom = source.readInt()
                val readMyBankProduct = source.readString()
                val readStatus = source.readString()
                val readSentMessage = source.readInt()
                val readMethod = source.readInt()
                val readInputCurrency = source.readInt()
                val readTransferCurrency = source.readInt()
                val readDirection = source.readString()

                // -1 maps back to null; any other int indexes values() directly and throws if it
                // is out of range.
                return AnalyticTransferData(
                    readTransferCategory,
                    if (readStartedFrom == -1) null else TransferStartedFrom.values()[readStartedFrom],
                    readMyBankProduct,
                    readStatus,
                    if (readSentMessage == -1) null else readSentMessage == 1,
                    if (readMethod == -1) null else GarroroClientTransferMethod.values()[readMethod],
                    if (readInputCurrency == -1) null else Currency.values()[readInputCurrency],
                    if (readTransferCurrency == -1) null else Currency.values()[readTransferCurrency],
                    readDirection
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AnalyticTransferData>(size)
        }
    }
}
