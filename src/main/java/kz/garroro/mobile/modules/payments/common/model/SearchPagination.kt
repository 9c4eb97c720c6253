/*
 * Carries a single page size for search, with one size field that can be written to and read from
 * both JSON and a Parcel.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class SearchPagination(
    val size: Int
) : KParcelable, JSConvertible {
    override fun toJSObject(): JSObject = JSObject().apply {
        putInt("size", size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchPagination> {
            override fun createFromParcel(parcel: Parcel): SearchPagination = SearchPagination(
                size = parcel.readInt()
            )

            override fun newArray(size: Int): Array<SearchPagination?> = arrayOfNulls(size)
        }

        /**
         * A missing size key yields 0 rather than failing, as the constructor has no default to
         * use instead.
         */
        val READER: JSObject.() -> SearchPagination = {
            SearchPagination(size = getIntOpt("size") ?: 0)
        }
    }

}
