/*
 * Carries a list of option values plus an optional notice, and converts them to and from Android
 * Parcels and a JSON object. writeToParcel writes the typed list and then the string, and CREATOR
 * reads them back in that same order, so the two must change together. READER builds an instance
 * from JSON and uses an empty list when "values" is absent.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class OptionInfo(
    val values: List<Value> = emptyList(),
    val notice: String?
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(values)
        dest.writeString(notice)
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putObjectArray("values", values)
            putString("notice", notice)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionInfo> {
            override fun createFromParcel(source: Parcel): OptionInfo {
                // A missing list is logged and replaced with an empty one
                val values = source.createTypedArrayList(Value.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${Value::class.java.simpleName} , got null")
                    )
                    arrayListOf<Value>()
                }
                return OptionInfo(values, source.readString())
            }

            // Returns an array of nulls of the requested size, as the Parcelable contract
            // requires.
            override fun newArray(size: Int): Array<OptionInfo?> = arrayOfNulls(size)
        }

        /**
         * Unlike CREATOR, this reader replaces a missing list with an empty one without logging
         * anything.
         */
        val READER = { jsObject: JSObject ->
            OptionInfo(
                values = jsObject.getObjectArrayOpt("values", Value.READER) ?: emptyList(),
                notice = jsObject.getStringOpt("notice")
            )
        }
    }
}
