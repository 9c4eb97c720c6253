/*
 * Holds one payment barcode with its texts and optional format, share and receipt links. READER
 * builds it from a JSON object, and CREATOR and writeToParcel move it through an Android Parcel.
 * When read back from a parcel, a null in any of the first four strings raises an error, while the
 * last three may stay null.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class PayBarcode(
    val code: String,
    val name: String,
    val title: String,
    val description: String,
    val format: String?,
    val shareUrl: String?,
    val receiptUrl: String?
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            PayBarcode(
                readString() ?: error("Expected String, got null"),
                readString() ?: error("Expected String, got null"),
                readString() ?: error("Expected String, got null"),
                readString() ?: error("Expected String, got null"),
                readString(),
                readString(),
                readString(),
            )
        } }

        /**
         * Uses getString for the four required keys and getStringOpt for the three that may be
         * absent.
         */
        val READER: (JSObject) -> PayBarcode = {
            PayBarcode(
                it.getString("code"),
                it.getString("name"),
                it.getString("title"),
                it.getString("description"),
                it.getStringOpt("format"),
                it.getStringOpt("shareUrl"),
                it.getStringOpt("receiptUrl"),
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(format)
        dest.writeString(shareUrl)
        dest.writeString(receiptUrl)
    }
}
