/*
 * Holds the title, description and url that describe a transfer status, and can be read from a
 * Parcel or from JSON. All three fields are non-null strings. The Parcel creator throws
 * IllegalStateException when any of them is null, and READER fetches each one with getString.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class TransferStatusDetails(
    val title: String,
    val description: String,
    val url: String
) : KParcelable {

    /**
     * The write order here (title, description, url) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferStatusDetails> = object : Parcelable.Creator<TransferStatusDetails> {
            override fun createFromParcel(source: Parcel): TransferStatusDetails {
                val title = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val description = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val url = source.readString() ?: throw IllegalStateException("Expected String, got null")
                return TransferStatusDetails(title, description, url)
            }

            override fun newArray(size: Int): Array<TransferStatusDetails?> = arrayOfNulls(size)
        }

        /**
         * Maps a JSON object's title, description and url keys onto the three fields of a
         * TransferStatusDetails.
         */
        val READER: (JSObject) -> TransferStatusDetails = { obj ->
            TransferStatusDetails(
                title = obj.getString("title"),
                description = obj.getString("description"),
                url = obj.getString("url")
            )
        }
    }
}
