/*
 * Represents one node in a tree of services that can be built from a payments-module item, read
 * from and written to JSON, and parcelled. READER and toJSObject share the same field keys, and
 * readFromParcel reads fields in exactly the order writeToParcel writes them, so a field change
 * must be made in both pairs. Children sit in items and are handled recursively on every path.
 */
package kz.garroro.mobile.modules.publicservices.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem as PaymentServiceItem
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

    /**
     * Copies a payments-module item field by field and maps its children recursively; a null child
     * list stays null.
     */
    constructor(paymentItem: PaymentServiceItem) : this(
            title = paymentItem.title,
            description = paymentItem.description,
            iconUrl = paymentItem.iconUrl,
            type = paymentItem.type,
            launchUrl = paymentItem.launchUrl,
            isEnabled = paymentItem.isEnabled,
            items = paymentItem.items?.map { ServiceItem(it) }
    )

    companion object {
        private const val FLD_TITLE = "title"
        private const val FLD_DESCRIPTION = "description"
        private const val FLD_ICON_URL = "iconUrl"
        private const val FLD_TYPE = "type"
        private const val FLD_LAUNCH_URL = "launchUrl"
        private const val FLD_IS_ENABLED = "isEnabled"
        private const val FLD_ITEMS_LIST = "items"

        // Missing fields become null, except type, which falls back to ITEM when fromStringValue
        // yields null, and isEnabled, which defaults to true. Nested items are read recursively
        // with this same reader.
        val READER: (JSObject) -> ServiceItem = { it ->
            ServiceItem(
                    title = it.getStringOpt(FLD_TITLE),
                    description = it.getStringOpt(FLD_DESCRIPTION),
                    iconUrl = it.getStringOpt(FLD_ICON_URL),
                    type = ItemType.fromStringValue(it.getStringOpt(FLD_TYPE)) ?: ItemType.ITEM,
                    launchUrl = it.getStringOpt(FLD_LAUNCH_URL),
                    isEnabled = it.getBooleanOpt(FLD_IS_ENABLED) ?: true,
                    items = it.getSafeObjectArrayOpt(FLD_ITEMS_LIST, ServiceItem.READER)
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceItem> {
            override fun createFromParcel(source: Parcel): ServiceItem = readFromParcel(source)

            override fun newArray(size: Int): Array<ServiceItem?> = arrayOfNulls(size)
        }

        // Stores the type as its enum ordinal, so reordering the ItemType constants would change
        // what a parcel decodes to.
        private fun readFromParcel(source: Parcel): ServiceItem = ServiceItem(
                title = source.readString(),
                description = source.readString(),
                iconUrl = source.readString(),
                type = source.readInt().let {
                    // Treats -1 as a null marker and rejects it; any other value indexes
                    // ItemType.values(), so 0 gives the first constant.
                    when (it) {
                        -1 -> throw IllegalStateException("Expected ${ItemType::class.java.simpleName}, got null")
                        else -> ItemType.values()[it]
                    }
                },
                launchUrl = source.readString(),
                isEnabled = source.readInt().let {
                    // Only 1 decodes to true; 0 and any other value except -1 give false.
                    when (it) {
                        -1 -> throw IllegalStateException("Expected Int, not null")
                        else -> it == 1
                    }
                },
                // A missing list is logged and replaced with an empty one
                items = source.createTypedArrayList(ServiceItem.CREATOR)
                        ?: Log("ParcelableExt").run { error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null")); arrayListOf() }
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        // Written as the ordinal, which is the index readFromParcel uses.
        dest.writeInt(type.ordinal)
        dest.writeString(launchUrl)
        dest.writeInt(if (isEnabled) 1 else 0)
        // A null list is written as a null marker, so a null items list comes back from a parcel
        // as an empty list rather than null.
        dest.writeTypedList(items)
    }

    /**
     * Writes the keys READER reads, but stores type as its server value instead of the ordinal
     * used for parcels.
     */
    override fun toJSObject() = JSObject().apply {
        putString(FLD_TITLE, title)
        putString(FLD_DESCRIPTION, description)
        putString(FLD_ICON_URL, iconUrl)
        putString(FLD_TYPE, type.serverValue)
        putString(FLD_LAUNCH_URL, launchUrl)
        putBoolean(FLD_IS_ENABLED, isEnabled)
        putObjectArray(FLD_ITEMS_LIST, items)
    }
}
