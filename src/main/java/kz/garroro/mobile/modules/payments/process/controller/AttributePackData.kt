/*
 * Carries one payment attribute pack as a parcelable value that can be built from an AttributePack
 * model and passed through an Android Parcel. The secondary constructor wraps each nested
 * attribute in AttributeData. writeToParcel and CREATOR must handle the fields in exactly the same
 * order, because Parcel reads are positional. Moving or adding a field on one side only shifts
 * every later read onto the wrong bytes.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.AttributePack
import kz.garroro.mobile.modules.payments.common.model.Tax
import kz.garroro.mobile.utils.KParcelable

/**
 * totalAmount, selected and both readings are var, so they can change after construction.
 * amountFraction falls back to 2 when it is not passed.
 */
data class AttributePackData(
    var totalAmount: BigDecimal,
    val amount: AttributeData,
    val debt: AttributeData,
    var selected: Boolean,
    val penalty: AttributeData?,
    val recalc: AttributeData?,
    var currentReadings: AttributeData?,
    var previousReadings: AttributeData?,
    val currentCountDate: String?,
    val previousCountDate: String?,
    val measure: LocalizedString?,
    val taxes: List<Tax>,
    val masterParameterId: String?,
    val helperDescription: LocalizedString?,
    val amountFraction: Int = 2
) : KParcelable {

    /**
     * A null selected in the model counts as selected. The ?.run(::AttributeData) calls leave a
     * missing optional attribute as null instead of wrapping it.
     */
    constructor(attributePack: AttributePack) : this(
        totalAmount = attributePack.totalAmount,
        amount = AttributeData(attributePack.amount),
        debt = AttributeData(attributePack.debt),
        selected = attributePack.selected ?: true,
        penalty = attributePack.penalty
            ?.run(::AttributeData),
        recalc = attributePack.recalc
            ?.run(::AttributeData),
        currentReadings = attributePack.currentReadings
            ?.run(::AttributeData),
        previousReadings = attributePack.previousReadings
            ?.run(::AttributeData),
        currentCountDate = attributePack.currentCountDate,
        previousCountDate = attributePack.previousCountDate,
        measure = attributePack.measure,
        taxes = attributePack.taxes,
        masterParameterId = attributePack.masterParameterId,
        helperDescription = attributePack.helperDescription,
        amountFraction = attributePack.amountFraction
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // BigDecimal is sent as its string form so CREATOR can rebuild the exact value with
        // BigDecimal(String). That constructor also accepts exponent forms such as 1E+3.
        dest.writeString(totalAmount.toString())
        dest.writeParcelable(amount, flags)
        dest.writeParcelable(debt, flags)
        // The boolean travels as 1 or 0. The reader maps 1 to true and any other value except -1
        // to false.
        dest.writeInt(if (selected) 1 else 0)
        // writeParcelable accepts null, so the optional attributes below come back as null on the
        // reading side.
        dest.writeParcelable(penalty, flags)
        dest.writeParcelable(recalc, flags)
        dest.writeParcelable(currentReadings, flags)
        dest.writeParcelable(previousReadings, flags)
        dest.writeString(currentCountDate)
        dest.writeString(previousCountDate)
        dest.writeParcelable(measure, flags)
        // Pairs with createTypedArrayList(Tax.CREATOR) in CREATOR.
        dest.writeTypedList(taxes)
        dest.writeString(masterParameterId)
        dest.writeParcelable(helperDescription, flags)
        dest.writeInt(amountFraction)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            AttributePackData(
                totalAmount = BigDecimal(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                ),
                amount = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader)
                    ?: throw Exception("Expected ${AttributeData::class.java.simpleName}, got null"),
                debt = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader)
                    ?: throw Exception("Expected ${AttributeData::class.java.simpleName}, got null"),
                // -1 marks a missing value
                selected = source.readInt().let {
                    // writeToParcel only writes 0 or 1 for this field, so -1 here means the stream
                    // does not match the writer.
                    if (it == -1) throw IllegalStateException("Expected Int, not null")
                    it == 1
                },
                penalty = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader),
                recalc = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader),
                currentReadings = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader),
                previousReadings = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader),
                currentCountDate = source.readString(),
                previousCountDate = source.readString(),
                measure = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader),
                taxes = source.createTypedArrayList(Tax.CREATOR) ?: run {
                    // A missing tax list is logged and replaced by an empty list. This differs
                    // from amount and debt, which throw on null.
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${Tax::class.java.simpleName} , got null")
                    )
                    ArrayList<Tax>()
                },
                masterParameterId = source.readString(),
                helperDescription = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader),
                amountFraction = source.readInt()
            )
        }
    }
}
