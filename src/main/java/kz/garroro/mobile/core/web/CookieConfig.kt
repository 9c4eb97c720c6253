/*
 * Carries a region cookie and a list of default cookies across a Parcel, writing and reading the
 * two fields in the same order.
 */
package kz.garroro.mobile.core.web

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

class CookieConfig(
    val regionCookie: String?,
    val defaultCookies: List<String>?
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regionCookie)
        dest.writeStringList(defaultCookies)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CookieConfig?> = object : Parcelable.Creator<CookieConfig?> {
            override fun createFromParcel(source: Parcel): CookieConfig {
                val regionCookie = source.readString()
                val cookies = mutableListOf<String>()
                source.readStringList(cookies)
                // An empty list is turned back into null, so a null list and an empty list both
                // arrive as null after the round trip.
                return CookieConfig(regionCookie, cookies.takeIf { it.isNotEmpty() })
            }

            override fun newArray(size: Int): Array<CookieConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
