/*
 * Describes a navigation target as a non-null URL and label, built from JSON by READER or restored
 * from a Parcel by CREATOR. Both paths handle url before label, and the parcel write and read must
 * keep that order.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class NavigationAction(val url: String, val label: String) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(label)
    }

    companion object {
        val READER: (JSObject) -> NavigationAction = {
            NavigationAction(
                    url = it.getString("url"),
                    label = it.getString("label")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NavigationAction> = object : Parcelable.Creator<NavigationAction> {
            override fun createFromParcel(source: Parcel): NavigationAction =
                    NavigationAction(
                            source.readString() ?: throw IllegalStateException("Expected String, got null"),
                            source.readString() ?: throw IllegalStateException("Expected String, got null")
                    )

            override fun newArray(size: Int): Array<NavigationAction?> =
                    arrayOfNulls(size)
        }
    }
}
