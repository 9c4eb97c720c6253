/*
 * ErrorAction holds one labelled link attached to an error. It can be turned into a JSObject,
 * passed through a Parcel, or read from JSON through READER.
 */
package kz.garroro.mobile.core.network.http.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ErrorAction(
    val label: String?,
    val url: String?
) : KParcelable, JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("label", label)
            putString("url", url)
        }
    }

    /**
     * Label is written before url, and createFromParcel reads them in that same order, so both
     * sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorAction> = object : Parcelable.Creator<ErrorAction> {
            override fun createFromParcel(source: Parcel): ErrorAction = ErrorAction(
                label = source.readString(),
                url = source.readString()
            )

            override fun newArray(size: Int): Array<ErrorAction?> = arrayOfNulls(size)
        }

        /**
         * Keys that are missing become null fields rather than causing a failure.
         */
        val READER: (JSObject) -> ErrorAction = {
            ErrorAction(
                label = it.getStringOpt("label"),
                url = it.getStringOpt("url")
            )
        }
    }
}
