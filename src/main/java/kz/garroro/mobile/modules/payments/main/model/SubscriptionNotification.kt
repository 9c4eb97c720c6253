/*
 * Holds a notification type, an on/off state and four strings, and moves them in two ways: READER
 * builds the object from a JSON object, while writeToParcel and CREATOR carry it across an Android
 * Parcel. The parcel layout is positional: first the type as its enum ordinal, then the state as 1
 * or 0, then the four strings in a fixed order. createFromParcel must read the values back in
 * exactly that order.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionNotification(
    val type: NotificationType,
    val state: Boolean = false,
    val enableText: String,
    val enabledText: String,
    val disableText: String,
    val disabledText: String
) : KParcelable {

    /**
     * Each write here has a matching read at the same position in createFromParcel, so adding or
     * reordering a field means changing both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeInt(if (state) 1 else 0)
        dest.writeString(enableText)
        dest.writeString(enabledText)
        dest.writeString(disableText)
        dest.writeString(disabledText)
    }

    companion object {
        /**
         * A type for which fromString yields null falls back to PUSH, and a missing state falls
         * back to false. The four texts are read with getString rather than an Opt variant.
         */
        val READER: (JSObject) -> SubscriptionNotification = { src ->
            SubscriptionNotification(
                type = NotificationType.fromString(src.getStringOpt("type")) ?: NotificationType.PUSH,
                state = src.getBooleanOpt("state") ?: false,
                enableText = src.getString("enableText"),
                enabledText = src.getString("enabledText"),
                disableText = src.getString("disableText"),
                disabledText = src.getString("disabledText")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionNotification> =
            object : Parcelable.Creator<SubscriptionNotification> {
                override fun createFromParcel(source: Parcel): SubscriptionNotification {
                    // -1 in an int slot marks a missing value
                    val typeIndex = source.readInt()
                    check(typeIndex != -1) { "Expected ${NotificationType::class.java.simpleName}, got null" }
                    // The ordinal is used directly as an index into values(), so it only decodes
                    // correctly while the enum's entry order matches the order used when writing.
                    val type = NotificationType.values()[typeIndex]
                    val stateValue = source.readInt()
                    check(stateValue != -1) { "Expected Int, not null" }
                    // Any stored int other than 1 becomes false, which matches the 1/0 encoding in
                    // writeToParcel; the strings are then read in write order.
                    return SubscriptionNotification(
                        type = type,
                        state = stateValue == 1,
                        enableText = checkNotNull(source.readString()) { "Expected String, got null" },
                        enabledText = checkNotNull(source.readString()) { "Expected String, got null" },
                        disableText = checkNotNull(source.readString()) { "Expected String, got null" },
                        disabledText = checkNotNull(source.readString()) { "Expected String, got null" }
                    )
                }

                override fun newArray(size: Int): Array<SubscriptionNotification?> = arrayOfNulls(size)
            }
    }
}
