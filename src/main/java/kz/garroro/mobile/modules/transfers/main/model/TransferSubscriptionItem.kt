/*
 * Represents one transfer subscription entry and converts it both from JSON and to and from an
 * Android Parcel. READER builds it from a JSObject and picks the Simple or Inverted ext reader
 * from the "type" string. writeToParcel and the private Parcel constructor must handle fields in
 * the same order, with the type stored as its enum ordinal.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TransferSubscriptionItem(
    val templateId: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val category: String,
    val type: TransferType,
    val ext: TransferSubscriptionInfoExt,
) : KParcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null for any required field
     * throws instead of producing a partial item.
     */
    private constructor(source: Parcel) : this(
        templateId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
        title = source.readString() ?: throw IllegalStateException("Expected String, got null"),
        description = source.readString(),
        iconUrl = source.readString() ?: throw IllegalStateException("Expected String, got null"),
        category = source.readString() ?: throw IllegalStateException("Expected String, got null"),
        // The type is stored as its ordinal, -1 stands for a missing value
        type = source.readInt().let { ordinal ->
            if (ordinal != -1) {
                // An ordinal outside the enum range throws ArrayIndexOutOfBoundsException, and
                // reordering TransferType constants would remap stored values, e.g. ordinal 1
                // always means whichever constant is second.
                TransferType.values()[ordinal]
            } else {
                throw IllegalStateException("Expected ${TransferType::class.java.simpleName}, got null")
            }
        },
        ext = source.readParcelable<Parcelable>(TransferSubscriptionInfoExt::class.java.classLoader)
            as TransferSubscriptionInfoExt?
            ?: throw Exception("Expected ${TransferSubscriptionInfoExt::class.java.simpleName}, got null"),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateId)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeString(category)
        dest.writeInt(type.ordinal)
        // writeParcelable records the ext's class along with its data, so the constructor can read
        // it back with readParcelable and cast it to TransferSubscriptionInfoExt.
        dest.writeParcelable(ext, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferSubscriptionItem> =
            object : Parcelable.Creator<TransferSubscriptionItem> {
                override fun createFromParcel(source: Parcel): TransferSubscriptionItem =
                    TransferSubscriptionItem(source)

                override fun newArray(size: Int): Array<TransferSubscriptionItem?> =
                    arrayOfNulls(size)
            }

        val READER: (JSObject) -> TransferSubscriptionItem = {
            it.run {
                TransferSubscriptionItem(
                    templateId = getString("templateId"),
                    title = getString("title"),
                    description = getStringOpt("description"),
                    iconUrl = getString("iconUrl"),
                    category = getString("category"),
                    type = TransferType.fromStringValue(getString("type"))
                        ?: throw JSException("type", "Cannot find 'type' in TransferType enum"),
                    ext = when (TransferType.fromStringValue(getString("type"))) {
                        // Only "simple" selects the Simple reader and every other type goes to
                        // Inverted; an unknown type never reaches this point because the type
                        // argument above has already thrown.
                        TransferType.SIMPLE -> getObject("ext", TransferSubscriptionInfoExt.Simple.READER)
                        else -> getObject("ext", TransferSubscriptionInfoExt.Inverted.READER)
                    },
                )
            }
        }
    }
}
