/*
 * Option is a payment choice that can travel two ways: through an Android Parcel between
 * components, and as a JSObject for JSON exchange. CREATOR rebuilds an Option by reading fields in
 * exactly the order writeToParcel writes them. READER and toJSObject form the JSON pair, with
 * nested label, description, info and details handled by their own READER or JSConvertible code.
 * On the JSON path a status that fromStringValue cannot resolve falls back to ENABLED, while the
 * Parcel path throws on a missing status.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Option(
    val key: String,
    val label: LocalizedString?,
    val description: LocalizedString?,
    val value: String?,
    val info: OptionInfo?,
    val details: OptionDetail?,
    val status: OptionStatus = OptionStatus.ENABLED,
    val redirectUrl: String?
) : KParcelable, JSConvertible {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(source: Parcel): Option {
                // key is the only required string, so a null here aborts the whole read instead of
                // building a partial Option.
                val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val description = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val value = source.readString()
                val info = source.readParcelable<OptionInfo>(OptionInfo::class.java.classLoader)
                val details = source.readParcelable<OptionDetail>(OptionDetail::class.java.classLoader)
                // The status is stored as its ordinal, -1 marks a missing value
                val statusOrdinal = source.readInt()
                // writeToParcel stores status.ordinal, which is never negative, so -1 can only
                // come from a parcel written by other code.
                if (statusOrdinal == -1) {
                    throw IllegalStateException("Expected ${OptionStatus::class.java.simpleName}, got null")
                }
                // An ordinal past the end of values() throws an index exception, and reordering
                // OptionStatus constants changes what an ordinal in an existing parcel decodes to.
                return Option(
                    key,
                    label,
                    description,
                    value,
                    info,
                    details,
                    OptionStatus.values()[statusOrdinal],
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
        }

        /**
         * getString makes key mandatory, and every other field uses an Opt getter so it becomes
         * null when absent. A null from fromStringValue becomes ENABLED, the same as the
         * constructor default.
         */
        val READER: (JSObject) -> Option = {
            Option(
                key = it.getString("key"),
                label = it.getObjectOpt("label", LocalizedString.READER),
                description = it.getObjectOpt("description", LocalizedString.READER),
                value = it.getStringOpt("value"),
                info = it.getObjectOpt("info", OptionInfo.READER),
                details = it.getObjectOpt("details", OptionDetail.READER),
                status = OptionStatus.fromStringValue(it.getStringOpt("status")) ?: OptionStatus.ENABLED,
                redirectUrl = it.getStringOpt("redirectUrl")
            )
        }
    }

    /**
     * The write order must stay key, label, description, value, info, details, status ordinal,
     * redirectUrl, mirroring createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(description, flags)
        dest.writeString(value)
        dest.writeParcelable(info, flags)
        dest.writeParcelable(details, flags)
        dest.writeInt(status.ordinal)
        dest.writeString(redirectUrl)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("key", key)
        putObject("label", label)
        putObject("description", description)
        putString("value", value)
        putObject("info", info)
        putObject("details", details)
        // Status goes out as serverValue, not as the ordinal used in the Parcel, and READER reads
        // it back through fromStringValue.
        putString("status", status.serverValue)
        putString("redirectUrl", redirectUrl)
    }
}
