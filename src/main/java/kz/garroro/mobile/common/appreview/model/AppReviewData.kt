/*
 * Holds the timestamp that gates the review prompt. It is built from JSON through READER, or
 * rebuilt from a Parcel through CREATOR.
 */
package kz.garroro.mobile.common.appreview.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class AppReviewData(val timestamp: Long) : KParcelable {

    /**
     * Only the timestamp is written, so createFromParcel must read exactly one long. A new field
     * needs matching writes and reads in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
    }

    companion object {
        /**
         * Maps a JSON object's "timestamp" long into AppReviewData.
         */
        val READER: (JSObject) -> AppReviewData = { AppReviewData(it.getLong("timestamp")) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AppReviewData> {
            override fun createFromParcel(source: Parcel): AppReviewData {
                return AppReviewData(source.readLong())
            }

            override fun newArray(size: Int): Array<AppReviewData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
