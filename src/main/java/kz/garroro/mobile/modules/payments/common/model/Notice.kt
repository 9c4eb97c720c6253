/*
 * Holds a notice's title, description, type, style and icon URL, and converts it to and from
 * Android parcels and JSON objects. The parcel write and CREATOR read must keep the same field
 * order: two LocalizedStrings, two enum ordinals, then the icon URL. JSON instead stores the enums
 * as their server strings, and READER turns unknown strings back into null.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Notice(
    val title: LocalizedString?,
    val description: LocalizedString?,
    val type: NoticeType?,
    val style: NoticeStyle?,
    val iconUrl: String?
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(description, flags)
        // Enums are written as their ordinal, -1 for null
        dest.writeInt(type?.ordinal ?: -1)
        dest.writeInt(style?.ordinal ?: -1)
        dest.writeString(iconUrl)
    }

    override fun toJSObject(): JSObject {
        val obj = JSObject()
        obj.putObject("title", title)
        obj.putObject("description", description)
        obj.putString("type", type?.serverValue)
        obj.putString("style", style?.serverValue)
        obj.putString("iconUrl", iconUrl)
        return obj
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Notice> {
            override fun createFromParcel(source: Parcel): Notice {
                val title = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val description = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val typeOrdinal = source.readInt()
                // The ordinal indexes values() directly, so reordering NoticeType constants
                // between writing and reading would change the decoded type; -1 maps back to null.
                val type = if (typeOrdinal == -1) null else NoticeType.values()[typeOrdinal]
                val styleOrdinal = source.readInt()
                // The style ordinal is read second because writeToParcel writes the type first.
                val style = if (styleOrdinal == -1) null else NoticeStyle.values()[styleOrdinal]
                // iconUrl is read last, matching its write position.
                return Notice(title, description, type, style, source.readString())
            }

            override fun newArray(size: Int): Array<Notice?> = arrayOfNulls(size)
        }

        /**
         * Enum fields go through fromStringValue, so an unrecognised type or style string yields
         * null rather than an error.
         */
        val READER: (JSObject) -> Notice = {
            Notice(
                title = it.getObjectOpt("title", LocalizedString.READER),
                description = it.getObjectOpt("description", LocalizedString.READER),
                type = NoticeType.fromStringValue(it.getStringOpt("type")),
                style = NoticeStyle.fromStringValue(it.getStringOpt("style")),
                iconUrl = it.getStringOpt("iconUrl")
            )
        }
    }

}
