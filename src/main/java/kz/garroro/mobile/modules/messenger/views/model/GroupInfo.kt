/*
 * Carries a group's id, name, navigation source, analytics map and an optional colour and icon
 * across Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must use
 * exactly the same field order: id, name, source ordinal, map size, key/value pairs, bgColor,
 * iconUrl. A change on one side has to be mirrored on the other, or every later field is read from
 * the wrong position.
 */
package kz.garroro.mobile.modules.messenger.views.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource
import kz.garroro.mobile.utils.KParcelable

data class GroupInfo(
    val id: String,
    val name: String,
    val source: PushNavigationSource,
    val analytics: Map<String, String?>,
    val bgColor: String? = DEFAULT_BG_COLOR,
    val iconUrl: String? = null,
) : KParcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The enum travels as its ordinal, so the writer and the reader must see the same order of
        // PushNavigationSource entries.
        out.writeInt(source.ordinal)
        // The size goes first so the reader knows how many pairs follow. Values may be null, but
        // keys may not.
        out.writeInt(analytics.size)
        analytics.forEach { (k, v) ->
            out.writeString(k)
            out.writeString(v)
        }
        out.writeString(bgColor)
        out.writeString(iconUrl)
    }

    companion object {
        private const val DEFAULT_BG_COLOR = "#fff7f5"

        @JvmField
        val CREATOR: Parcelable.Creator<GroupInfo> = object : Parcelable.Creator<GroupInfo> {
            override fun createFromParcel(parcel: Parcel): GroupInfo = GroupInfo(
                id = parcel.readString() ?: error("Expected String, got null"),
                name = parcel.readString() ?: error("Expected String, got null"),
                // -1 marks a missing enum value
                source = parcel.readInt().let {
                    if (it == -1) error("Expected ${PushNavigationSource::class.java.simpleName}, got null")
                    // Only -1 gets its own message. Any other value is used directly as an index
                    // into the entries.
                    PushNavigationSource.values()[it]
                },
                analytics = run {
                    val size = parcel.readInt()
                    // The capacity is twice the entry count so the map does not need to grow while
                    // it fills. For example, 3 pairs give a capacity of 6.
                    val map = HashMap<String, String?>(size * 2)
                    repeat(size) {
                        // The key is read before its value, matching the write order. A null key
                        // stops reading with an error.
                        map[parcel.readString() ?: error("Expected String, got null")] = parcel.readString()
                    }
                    map
                },
                bgColor = parcel.readString(),
                iconUrl = parcel.readString(),
            )

            override fun newArray(size: Int): Array<GroupInfo?> = arrayOfNulls(size)
        }
    }
}
