/*
 * A titled link that travels both in a Parcel and as a JSON object, with CREATOR and READER
 * rebuilding it from each form.
 */
package kz.garroro.mobile.modules.payments.common.bankaccount

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Offer(
    val title: String,
    val url: String
) : KParcelable, JSConvertible {
    override fun toJSObject() = JSObject().apply {
        putString(FLD_TITLE, title)
        putString(FLD_URL, url)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
    }

    companion object {
        private const val FLD_TITLE = "title"
        private const val FLD_URL = "url"

        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = KParcelable.creator { with(it) {
            // Reads in the order writeToParcel wrote, title then url, and a null for either throws
            // IllegalStateException.
            Offer(
                readString() ?: throw IllegalStateException("Expected String, got null"),
                readString() ?: throw IllegalStateException("Expected String, got null")
            )
        } }

        /**
         * Reverses toJSObject using the same title and url keys.
         */
        val READER: (JSObject) -> Offer = {
            Offer(
                it.getString(FLD_TITLE),
                it.getString(FLD_URL)
            )
        }
    }
}
