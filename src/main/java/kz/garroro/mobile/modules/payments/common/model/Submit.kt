/*
 * Converts a submit entry (label type, action id, navigation, label) between JSON and an Android
 * Parcel. READER builds it from a server object and toJSObject writes it back under the same keys.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.readEnumOpt

data class Submit(
    val labelType: LabelType?,
    val actionId: String?,
    val navigation: NavigationType = NavigationType.NEXT,
    val label: LocalizedString?
) : KParcelable, JSConvertible {

    /**
     * Enums are written by their serverValue, and a null labelType or actionId is passed to
     * putString as null.
     */
    override fun toJSObject() = JSObject().apply {
        putString("labelType", labelType?.serverValue)
        putString("actionId", actionId)
        putString("navigation", navigation.serverValue)
        putObject("label", label)
    }

    /**
     * The write order here (labelType, actionId, navigation, label) must match createFromParcel
     * exactly, because a Parcel is read back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeEnum(labelType)
        dest.writeString(actionId)
        dest.writeEnum(navigation)
        dest.writeParcelable(label, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Submit> {
            override fun createFromParcel(source: Parcel) = Submit(
                labelType = source.readEnumOpt<LabelType>(),
                actionId = source.readString(),
                navigation = source.readEnumExt<NavigationType>(),
                label = source.readParcelable(LocalizedString::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Submit?> {
                return arrayOfNulls(size);
            }
        }

        /**
         * If "navigation" is absent or fromStringValue yields null, NEXT is used, which matches
         * the constructor default.
         */
        val READER: (JSObject) -> Submit = { o ->
            Submit(
                labelType = LabelType.fromStringValue(o.getStringOpt("labelType")),
                actionId = o.getStringOpt("actionId"),
                navigation = NavigationType.fromStringValue(o.getStringOpt("navigation")) ?: NavigationType.NEXT,
                label = o.getObjectOpt<LocalizedString>("label", LocalizedString.READER)
            )
        }
    }
}
