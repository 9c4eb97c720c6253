/*
 * Holds a required tax value with optional min and max bounds and a mode. The value converts to
 * JSON through READER and toJSObject, and to a Parcel through writeToParcel and CREATOR. Amounts
 * cross the parcel as strings, so each BigDecimal keeps its scale: "1.50" is read back as 1.50.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readEnumOpt
import kz.garroro.mobile.utils.writeEnum

data class Tax(
    val value: BigDecimal,
    val min: BigDecimal?,
    val max: BigDecimal?,
    val mode: AttributeMode?
) : KParcelable, JSConvertible {

    override fun toJSObject() = JSObject().apply {
        putBigDecimal(FLD_VALUE, value)
        putBigDecimal(FLD_MIN, min)
        putBigDecimal(FLD_MAX, max)
        putString(FLD_MODE, mode?.serverValue)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null min or max is written as a null string, and createFromParcel maps that back to
        // null.
        writeString(value.toString())
        writeString(min?.toString())
        writeString(max?.toString())
        writeEnum(mode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tax> {
            // Reads in the write order of value, min, max, mode. A null value string fails with
            // IllegalStateException, since writeToParcel always writes text for value.
            override fun createFromParcel(source: Parcel) = Tax(
                value = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                min = source.readString()?.let { BigDecimal(it) },
                max = source.readString()?.let { BigDecimal(it) },
                mode = source.readEnumOpt<AttributeMode>()
            )

            override fun newArray(size: Int): Array<Tax?> = arrayOfNulls(size)
        }

        private const val FLD_VALUE = "value"
        private const val FLD_MIN = "min"
        private const val FLD_MAX = "max"
        private const val FLD_MODE = "mode"

        /**
         * value uses the non-optional getter, while min, max and mode use the Opt variants and may
         * be null.
         */
        val READER: (JSObject) -> Tax = {
            Tax(
                value = it.getBigDecimal(FLD_VALUE),
                min = it.getBigDecimalOpt(FLD_MIN),
                max = it.getBigDecimalOpt(FLD_MAX),
                mode = AttributeMode.fromStringValue(it.getStringOpt(FLD_MODE))
            )
        }
    }
}
