/*
 * Represents a subscription parameter made of an id, a value and a list of Option entries, and
 * converts it to and from JSON and an Android Parcel. toJSObject and READER mirror each other on
 * the keys id, value and options, with options optional on read. writeToParcel and CREATOR use a
 * positional layout: two strings followed by a typed list.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionParameter(
    val id: String,
    val value: String,
    val options: List<Option> = emptyList()
) : KParcelable, JSConvertible {

    override fun toJSObject(): JSObject =
        JSObject().apply {
            putString("id", id)
            putString("value", value)
            putObjectArray("options", options)
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(value)
        // The options are written last as a typed list, matching
        // createTypedArrayList(Option.CREATOR) in the reader; each Option is written and read by
        // its own parcel code.
        dest.writeTypedList(ArrayList(options))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionParameter> =
            object : Parcelable.Creator<SubscriptionParameter> {
                override fun createFromParcel(source: Parcel): SubscriptionParameter {
                    // Id and value are read first, in write order; a null string throws
                    // IllegalStateException instead of producing a partial object.
                    val id = checkNotNull(source.readString()) { "Expected String, got null" }
                    val value = checkNotNull(source.readString()) { "Expected String, got null" }
                    // A missing list is logged and replaced by an empty one
                    val options = source.createTypedArrayList(Option.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${Option::class.java.simpleName} , got null")
                        )
                        ArrayList<Option>()
                    }
                    return SubscriptionParameter(id, value, options)
                }

                override fun newArray(size: Int): Array<SubscriptionParameter?> = arrayOfNulls(size)
            }

        val READER: (JSObject) -> SubscriptionParameter = { src ->
            SubscriptionParameter(
                id = src.getString("id"),
                value = src.getString("value"),
                options = src.getObjectArrayOpt("options", Option.READER) ?: emptyList()
            )
        }
    }
}
