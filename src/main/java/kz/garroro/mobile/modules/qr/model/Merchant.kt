/*
 * Holds a merchant name and an optional icon URL, and converts them to and from JSON objects and
 * Android parcels. toJSObject writes the same keys that READER reads. The parcel stores the name
 * and then the icon, and CREATOR reads them back in that same order.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Merchant(val name: String, val iconUrl: String?) : JSConvertible, KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(iconUrl)
        }
    }

    override fun toJSObject() = JSObject().apply {
        putString("name", name)
        putString("iconUrl", iconUrl)
    }

    companion object {

        val READER: (JSObject) -> Merchant = {
            Merchant(
                name = it.getString("name"),
                iconUrl = it.getStringOpt("iconUrl")
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Merchant> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // A null name read from the parcel raises IllegalStateException, so no Merchant is
                // ever built without its required name.
                Merchant(
                    name = readString() ?: throw IllegalStateException("Expected String, got null"),
                    iconUrl = readString()
                )
            }

            override fun newArray(size: Int): Array<Merchant?> = arrayOfNulls(size)
        }
    }
}
