/*
 * Holds one payment attribute's amount, mode, checked and required flags and optional label, and
 * carries it through an Android Parcel. The secondary constructor builds it from an Attribute.
 * writeToParcel and CREATOR must read and write the fields in the same order: value string, mode
 * ordinal, checked int, label, required int.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.Attribute
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import kz.garroro.mobile.utils.KParcelable
import java.math.BigDecimal

data class AttributeData(
        var value: BigDecimal,
        val mode: AttributeMode = AttributeMode.EDITABLE,
        var checked: Boolean,
        val label: LocalizedString?,
        var required: Boolean
) : KParcelable {

    /**
     * Missing Attribute fields get defaults: a null value becomes 0, a null checked becomes true
     * and a null required becomes false.
     */
    constructor(attribute: Attribute) : this(
            value = attribute.value ?: BigDecimal.ZERO,
            mode = attribute.mode,
            checked = attribute.checked ?: true,
            label = attribute.label,
            required = attribute.required ?: false
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The String form keeps the scale, so BigDecimal(String) reads "10.50" back as 10.50 with
        // scale 2, not 10.5.
        dest.writeString(value.toString())
        // Only the ordinal is stored, so reordering AttributeMode constants changes which mode
        // existing parcels decode to.
        dest.writeInt(mode.ordinal)
        dest.writeInt(if (checked) 1 else 0)
        dest.writeParcelable(label, flags)
        dest.writeInt(if (required) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttributeData> = object : Parcelable.Creator<AttributeData> {
            override fun createFromParcel(source: Parcel): AttributeData {
                val value = BigDecimal(source.readString()
                        ?: throw IllegalStateException("Expected String, got null"))
                // -1 marks a missing value for the int-encoded fields
                val modeOrdinal = source.readInt()
                if (modeOrdinal == -1) {
                    throw IllegalStateException("Expected ${AttributeMode::class.java.simpleName}, got null")
                }
                // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
                val mode = AttributeMode.values()[modeOrdinal]
                val checkedFlag = source.readInt()
                if (checkedFlag == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                // The label may come back null, matching the nullable field.
                val label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val requiredFlag = source.readInt()
                if (requiredFlag == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                // Only 1 reads as true; 0, or any other value except -1, becomes false.
                return AttributeData(
                        value,
                        mode,
                        checkedFlag == 1,
                        label,
                        requiredFlag == 1
                )
            }

            override fun newArray(size: Int): Array<AttributeData?> = arrayOfNulls(size)
        }
    }
}
