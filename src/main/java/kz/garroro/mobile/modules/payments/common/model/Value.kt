/*
 * Holds a label and a value string with an optional EditMode, and converts them to and from a
 * Parcel and a JSObject. writeToParcel and CREATOR must keep the same field order: label, then
 * value, then the mode's ordinal. READER and toJSObject both use the keys "label", "value" and
 * "showMode", and the mode is sent as its serverValue.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Value(
        val label: String,
        val value: String,
        val showMode: EditMode? = null
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)

        // -1 stands for a missing mode, so CREATOR can tell null apart from ordinal 0.
        val showModeValue = showMode?.ordinal ?: -1
        dest.writeInt(showModeValue)
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("label", label)
            putString("value", value)
            putString("showMode", showMode?.serverValue)
        }
    }

    companion object {
        val READER: (o: JSObject) -> Value = {
            Value(
                    label = it.getString("label"),
                    value = it.getString("value"),
                    showMode = EditMode.fromStringValue(it.getStringOpt("showMode"))
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Value> = KParcelable.creator { source ->
            val label = source.readString() ?: throw IllegalStateException("Expected String, got null")
            // If either string reads back as null, creation fails with IllegalStateException
            // instead of building a Value with null fields.
            val value = source.readString() ?: throw IllegalStateException("Expected String, got null")

            val showModeValue = source.readInt()

            // Reading by ordinal ties parcels to EditMode's declaration order, e.g. 2 always gives
            // the third constant.
            val showMode =
                if (showModeValue == -1) null
                else EditMode.values()[showModeValue]

            Value(label, value, showMode)
        }
    }
}
