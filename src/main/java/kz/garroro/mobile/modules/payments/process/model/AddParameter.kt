/*
 * Holds an id/value pair that is written to JSON by toJSObject, read back by READER, and carried
 * through a Parcel by writeToParcel and CREATOR.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AddParameter(
    val id: String,
    val value: String?,
) : JSConvertible, KParcelable {

    override fun toJSObject() = JSObject().apply {
        putString("id", id)
        putString("value", value)
    }

    /**
     * Writes id and then value, and CREATOR must read them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddParameter> = KParcelable.creator {
            // A null id raises IllegalStateException, while value stays nullable.
            AddParameter(it.readString() ?: error("Expected String, got null"), it.readString())
        }

        /**
         * Reads the same id and value keys that toJSObject writes.
         */
        val READER: (JSObject) -> AddParameter = { AddParameter(it.getString("id"), it.getStringOpt("value")) }
    }
}
