/*
 * OptionDetail groups a label, a return label and a list of Value entries, with the same Parcel
 * and JSON round trips as Option. The Parcel reader and the JSON reader both turn a missing list
 * into an empty one, so values is never null after loading. Any change to the write order must be
 * made in createFromParcel too.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class OptionDetail(
    val label: LocalizedString?,
    val returnLabel: LocalizedString?,
    val values: List<Value> = emptyList()
) : KParcelable, JSConvertible {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionDetail> = object : Parcelable.Creator<OptionDetail> {
            override fun createFromParcel(source: Parcel): OptionDetail {
                val label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val returnLabel = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                // A missing list is logged and replaced with an empty one
                val values = source.createTypedArrayList(Value.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${Value::class.java.simpleName} , got null")
                    )
                    ArrayList<Value>()
                }
                return OptionDetail(label, returnLabel, values)
            }

            override fun newArray(size: Int): Array<OptionDetail?> = arrayOfNulls(size)
        }

        val READER: (JSObject) -> OptionDetail = {
            OptionDetail(
                label = it.getObjectOpt("label", LocalizedString.READER),
                returnLabel = it.getObjectOpt("returnLabel", LocalizedString.READER),
                values = it.getObjectArrayOpt("values", Value.READER).orEmpty()
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
        dest.writeParcelable(returnLabel, flags)
        // writeTypedList writes the element count and then each Value through its own
        // writeToParcel, so it must stay after the two labels to match createFromParcel.
        dest.writeTypedList(values)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putObject("label", label)
        putObject("returnLabel", returnLabel)
        putObjectArray("values", values)
    }
}
