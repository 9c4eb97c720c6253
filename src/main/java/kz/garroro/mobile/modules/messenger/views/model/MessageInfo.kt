/*
 * A parcelable reference to a message: its id, navigation source and optional analytics map.
 * createFromParcel reads back the id, source ordinal and map in the order writeToParcel wrote
 * them.
 */
package kz.garroro.mobile.modules.messenger.views.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource
import kz.garroro.mobile.utils.KParcelable

data class MessageInfo(
    val id: String,
    val source: PushNavigationSource,
    val analytics: Map<String, String>?,
) : KParcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(source.ordinal)
        // A null map is written as null, and readHashMap below returns null for it, so the field
        // keeps its nullability.
        out.writeMap(analytics)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageInfo> = object : Parcelable.Creator<MessageInfo> {
            override fun createFromParcel(parcel: Parcel): MessageInfo = MessageInfo(
                id = parcel.readString() ?: error("Expected String, got null"),
                // -1 marks a missing enum value
                source = parcel.readInt().let {
                    if (it == -1) error("Expected ${PushNavigationSource::class.java.simpleName}, got null")
                    // The ordinal indexes values(), so both sides depend on the same entry order.
                    PushNavigationSource.values()[it]
                },
                analytics = parcel.readHashMap(MessageInfo::class.java.classLoader) as Map<String, String>?,
            )

            override fun newArray(size: Int): Array<MessageInfo?> = arrayOfNulls(size)
        }
    }
}
