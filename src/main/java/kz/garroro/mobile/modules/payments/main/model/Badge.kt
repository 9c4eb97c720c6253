/*
 * Models a payment badge with a required title and an optional style, built from a JSObject by
 * READER and passed between Android components as a Parcelable.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class Badge(
    val title: String,
    val style: String?
) : KParcelable {

    companion object {

        val READER: (JSObject) -> Badge = {
            Badge(
                title = it.getString("title"),
                style = it.getStringOpt("style"))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Badge> = KParcelable.creator { with(it) {
            // Reads title then style, matching the order writeToParcel writes them; a null title
            // throws, while a null style is kept.
            Badge(readString() ?: throw IllegalStateException("Expected String, got null"), readString())
        } }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(style)
    }
}
