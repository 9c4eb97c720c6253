/*
 * Holds one subscription entry, built from a JSON object by READER or from a Parcel by CREATOR,
 * and written back to a Parcel by writeToParcel. CREATOR reads fields in exactly the order
 * writeToParcel writes them, so any field added, removed or reordered must change both together.
 * Booleans go into the parcel as 1 or 0 ints, and the analytics map goes in as a count followed by
 * its pairs.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionItem(
    val id: String,
    val serviceId: String,
    val iconUrl: String?,
    val name: String?,
    val description: String?,
    val badge: Badge?,
    val amount: BigDecimal?,
    val deleteAllowed: Boolean = true,
    val type: SubscriptionType?,
    val notification: SubscriptionNotification?,
    val renameAllowed: Boolean = true,
    val launchUrl: UrlWrap,
    val analyticsData: Map<String, String> = mapOf(),
    val isEnabled: Boolean = true
): KParcelable {

    /**
     * Keep this order in step with CREATOR. The Parcel has no field names, so a single shift makes
     * every later read pick up the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(serviceId)
        dest.writeString(iconUrl)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeParcelable(badge, flags)
        // Writing the amount as text lets CREATOR rebuild the exact BigDecimal. A null amount is
        // written as a null string and read back as null.
        dest.writeString(amount?.toString())
        dest.writeInt(if (deleteAllowed) 1 else 0)
        // -1 marks a missing type, otherwise the enum ordinal
        dest.writeInt(type?.ordinal ?: -1)
        dest.writeParcelable(notification, flags)
        dest.writeInt(if (renameAllowed) 1 else 0)
        dest.writeParcelable(launchUrl, flags)
        // The count tells CREATOR how many pairs to read. For example, a two-entry map writes 2,
        // then key1, value1, key2, value2.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
        // The flag is written last, so it is also read last.
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            SubscriptionItem(
                id = source.readString() ?: error("Expected String, got null"),
                serviceId = source.readString() ?: error("Expected String, got null"),
                iconUrl = source.readString() ?: error("Expected String, got null"),
                name = source.readString(),
                description = source.readString(),
                badge = source.readParcelable(Badge::class.java.classLoader),
                amount = source.readString()?.let { BigDecimal(it) },
                deleteAllowed = source.readInt().let { if (it == -1) error("Expected Int, not null") else it == 1 },
                type = source.readInt().let { if (it != -1) SubscriptionType.values()[it] else null },
                notification = source.readParcelable(SubscriptionNotification::class.java.classLoader),
                renameAllowed = source.readInt().let { if (it == -1) error("Expected Int, not null") else it == 1 },
                launchUrl = source.readParcelable(UrlWrap::class.java.classLoader)
                    ?: throw Exception("Expected ${UrlWrap::class.java.simpleName}, got null"),
                analyticsData = run {
                    val size = source.readInt()
                    // With room for twice the entry count, the map stays under HashMap's default
                    // 0.75 load factor while it is filled, so it does not resize.
                    val map = HashMap<String, String>(size * 2)
                    repeat(size) {
                        val key = source.readString() ?: error("Expected String, got null")
                        val value = source.readString() ?: error("Expected String, got null")
                        map[key] = value
                    }
                    map
                },
                isEnabled = source.readInt().let { if (it == -1) error("Expected Int, not null") else it == 1 }
            )
        }

        /**
         * Builds an item from its JSON object. Missing id, serviceId, iconUrl or launchUrl cause
         * the getString calls to fail. The type is read from the "subscriptionType" key. The three
         * boolean flags default to true when absent, and a missing analyticsData becomes an empty
         * map.
         */
        val READER: (JSObject) -> SubscriptionItem = {
            SubscriptionItem(
                id = it.getString("id"),
                serviceId = it.getString("serviceId"),
                iconUrl = it.getString("iconUrl"),
                name = it.getStringOpt("name"),
                description = it.getStringOpt("description"),
                badge = it.getObjectOpt("badge", Badge.READER),
                amount = it.getBigDecimalOpt("amount"),
                deleteAllowed = it.getBooleanOpt("deleteAllowed") ?: true,
                type = SubscriptionType.fromStringValue(it.getStringOpt("subscriptionType")),
                notification = it.getObjectOpt("notification", SubscriptionNotification.READER),
                renameAllowed = it.getBooleanOpt("renameAllowed") ?: true,
                launchUrl = UrlWrap.wrap(it.getString("launchUrl")),
                analyticsData = it.getMapOpt("analyticsData") ?: mapOf(),
                isEnabled = it.getBooleanOpt("isEnabled") ?: true
            )
        }
    }
}
