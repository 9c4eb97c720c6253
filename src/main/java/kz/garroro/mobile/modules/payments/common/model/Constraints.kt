/*
 * Holds the validation limits for a payment form field and converts them to and from a JSObject
 * and an Android Parcel. JSON goes out through toJSObject and comes back through READER, and the
 * parcel path uses writeToParcel and CREATOR. Each pair must handle the fields with the same keys,
 * order and formats.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readAsBoolean
import kz.garroro.mobile.utils.readNullable
import kz.garroro.mobile.utils.writeAsInt
import kz.garroro.mobile.utils.writeNullable

/**
 * Every limit except required is nullable, and null means that limit is absent. required defaults
 * to true both here and in READER.
 */
data class Constraints(
    val minLength: Int?,
    val maxLength: Int?,
    val required: Boolean = true,
    val regexp: String?,
    val minDate: Date?,
    val maxDate: Date?,
    val errorMessage: String?,
    val errorTitle: String?,
    val minValue: BigDecimal?,
    val maxValue: BigDecimal?
) : KParcelable, JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putInt("minLength", minLength)
            putInt("maxLength", maxLength)
            putBoolean("required", required)
            putString("regexp", regexp)
            // Dates use the MMyyyy pattern, so only the month and year survive a JSON round trip.
            // READER parses with the same pattern.
            putDate("minDate", minDate, "MMyyyy")
            putDate("maxDate", maxDate, "MMyyyy")
            putString("errorMessage", errorMessage)
            putString("errorTitle", errorTitle)
            putBigDecimal("minValue", minValue)
            putBigDecimal("maxValue", maxValue)
        }
    }

    /**
     * The field order here is the wire format. createFromParcel reads the same ten values in the
     * same sequence, so adding or moving a field needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeNullable(minLength) { writeInt(it) }
        writeNullable(maxLength) { writeInt(it) }
        writeAsInt(required)
        writeString(regexp)
        // -1 marks a missing date
        writeLong(minDate?.time ?: -1L)
        writeLong(maxDate?.time ?: -1L)
        writeString(errorMessage)
        writeString(errorTitle)
        // BigDecimal.toString and the BigDecimal(String) constructor restore both the value and
        // the scale, so 100.50 stays 100.50. A null limit is written as a null string and reads
        // back as null.
        writeString(minValue?.toString())
        writeString(maxValue?.toString())
    }

    companion object {

        /**
         * Missing keys become null, except required, which falls back to true when absent.
         */
        val READER: (JSObject) -> Constraints = {
            Constraints(
                it.getIntOpt("minLength"),
                it.getIntOpt("maxLength"),
                it.getBooleanOpt("required") ?: true,
                it.getStringOpt("regexp"),
                it.getDateOpt("minDate", "MMyyyy"),
                it.getDateOpt("maxDate", "MMyyyy"),
                it.getStringOpt("errorMessage"),
                it.getStringOpt("errorTitle"),
                it.getBigDecimalOpt("minValue"),
                it.getBigDecimalOpt("maxValue")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Constraints> = object : Parcelable.Creator<Constraints> {
            // A stored -1 turns back into a null date, and any other long becomes Date(millis).
            override fun createFromParcel(source: Parcel) = with(source) {
                Constraints(
                    readNullable { readInt() },
                    readNullable { readInt() },
                    readAsBoolean(),
                    readString(),
                    readLong().let { if (it == -1L) null else Date(it) },
                    readLong().let { if (it == -1L) null else Date(it) },
                    readString(),
                    readString(),
                    readString()?.let { BigDecimal(it) },
                    readString()?.let { BigDecimal(it) }
                )
            }

            override fun newArray(size: Int): Array<Constraints?> = arrayOfNulls(size)
        }
    }
}
