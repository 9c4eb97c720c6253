/*
 * Holds one transfer category, built from a JSObject by READER or restored from a Parcel by
 * CREATOR, and saved again with writeToParcel.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class Category(
    val name: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val launchUrl: String
) : KParcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. Only description may be null;
     * a null in any other field throws IllegalStateException.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
        parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
        parcel.readString(),
        parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
        parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeString(launchUrl)
    }

    companion object {

        @JvmField
        val CREATOR = KParcelable.creator(::Category)

        /**
         * Maps a JSON object by key. Description uses getStringOpt, so it may be absent; the other
         * fields use getString.
         */
        val READER = { it: JSObject ->
            Category(
                name = it.getString("name"),
                title = it.getString("title"),
                description = it.getStringOpt("description"),
                iconUrl = it.getString("iconUrl"),
                launchUrl = it.getString("launchUrl")
            )
        }
    }
}
