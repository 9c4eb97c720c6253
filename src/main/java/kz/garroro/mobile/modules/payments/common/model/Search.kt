/*
 * Describes how a search behaves: its mode, minimum characters, delay and optional action. It goes
 * to and from JSON through toJSObject and READER, with mode as its server string, and through a
 * Parcel, with mode as its ordinal.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readEnumExt

data class Search(
    val mode: SearchMode,
    val minChars: Int = 1,
    val searchDelay: Long = 1000L,
    val action: String?
): JSConvertible, KParcelable {
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("mode", mode.serverValue)
        putInt("minChars", minChars)
        putLong("searchDelay", searchDelay)
        putString("action", action)
    }

    /**
     * Fields go out in constructor order, and CREATOR must read them back in that same order;
     * reordering either side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode.ordinal)
        dest.writeInt(minChars)
        dest.writeLong(searchDelay)
        dest.writeString(action)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Search> {
            override fun createFromParcel(parcel: Parcel): Search = Search(
                mode = parcel.readEnumExt<SearchMode>()
                    ?: error("Expected ${SearchMode::class.java.simpleName}, got null"),
                minChars = parcel.readInt(),
                searchDelay = parcel.readLong(),
                action = parcel.readString()
            )

            override fun newArray(size: Int): Array<Search?> = arrayOfNulls(size)
        }

        /**
         * Only mode is required; an absent minChars, searchDelay or action falls back to 1, 1000L
         * or null, the same values as the constructor defaults.
         */
        val READER: JSObject.() -> Search = {
            Search(
                mode = getStringOpt("mode")?.let { SearchMode.fromStringValue(it) }
                    ?: throw JSException("mode", "Cannot find value for key: 'mode' in SearchMode"),
                minChars = getIntOpt("minChars") ?: 1,
                searchDelay = getLongOpt("searchDelay") ?: 1000L,
                action = getStringOpt("action")
            )
        }
    }
}
