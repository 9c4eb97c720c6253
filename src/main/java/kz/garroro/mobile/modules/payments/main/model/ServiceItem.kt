/*
 * Describes one entry of the payments service tree, which may hold nested child entries in items.
 * READER builds an entry from JSON and applies itself to items, and toJSObject writes the same
 * keys back. writeToParcel and fromParcel move an entry through a Parcel field by field in one
 * fixed order. A missing JSON type falls back to ITEM, and a missing isEnabled falls back to true.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ServiceItem(
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val type: ItemType = ItemType.ITEM,
    val launchUrl: String? = null,
    val isEnabled: Boolean = true,
    val items: List<ServiceItem>?
) : KParcelable, JSConvertible {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ServiceItem> = object : Parcelable.Creator<ServiceItem> {

            override fun createFromParcel(source: Parcel): ServiceItem {
                return fromParcel(source)
            }

            override fun newArray(size: Int): Array<ServiceItem?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. The type travels as its
         * ordinal, so reordering the ItemType constants changes which type an ordinal maps back
         * to.
         */
        private fun fromParcel(source: Parcel): ServiceItem {
            return ServiceItem(
                title = source.readString(),
                description = source.readString(),
                iconUrl = source.readString(),
                // -1 marks a missing enum value
                type = source.readInt().let {
                    check(it != -1) { "Expected ${ItemType::class.java.simpleName}, got null" }
                    // An ordinal of 2 maps back to the third ItemType constant, and an ordinal
                    // outside the range throws.
                    ItemType.values()[it]
                },
                launchUrl = source.readString(),
                isEnabled = source.readInt().let {
                    check(it != -1) { "Expected Int, not null" }
                    // Booleans travel as 1 or 0, so any value other than 1 reads as false.
                    it == 1
                },
                items = source.createTypedArrayList(CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null")
                    )
                    arrayListOf<ServiceItem>()
                }
            )
        }

        val READER: (JSObject) -> ServiceItem = {
            ServiceItem(
                title = it.getStringOpt("title"),
                description = it.getStringOpt("description"),
                iconUrl = it.getStringOpt("iconUrl"),
                type = ItemType.fromStringValue(it.getStringOpt("type")) ?: ItemType.ITEM,
                launchUrl = it.getStringOpt("launchUrl"),
                isEnabled = it.getBooleanOpt("isEnabled") ?: true,
                items = it.getSafeObjectArrayOpt("items", READER)
            )
        }

    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("title", title)
            putString("description", description)
            putString("iconUrl", iconUrl)
            putString("type", type.serverValue)
            putString("launchUrl", launchUrl)
            putBoolean("isEnabled", isEnabled)
            putObjectArray("items", items)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeInt(type.ordinal)
        dest.writeString(launchUrl)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeTypedList(items)
    }
}
