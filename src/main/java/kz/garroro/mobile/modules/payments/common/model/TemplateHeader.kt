/*
 * Holds a template header's optional parameter id and localized label, and carries it through
 * Android parcels and JSON.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class TemplateHeader(
    val parameterId: String?,
    val label: LocalizedString?
) : KParcelable, JSConvertible {

    /**
     * The write order, string then label, must match the read order in createFromParcel; swapping
     * either side would misread the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parameterId)
        dest.writeParcelable(label, flags)
    }

    override fun toJSObject() = JSObject()
        .putString("parameterId", parameterId)
        .putObject("label", label)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateHeader> = object : Parcelable.Creator<TemplateHeader> {
            override fun createFromParcel(source: Parcel): TemplateHeader =
                TemplateHeader(
                    source.readString(),
                    source.readParcelable(LocalizedString::class.java.classLoader)
                )

            override fun newArray(size: Int): Array<TemplateHeader?> = arrayOfNulls(size)
        }

        // Both fields use the Opt getters, which matches their nullable types in the constructor.
        val READER: (JSObject) -> TemplateHeader = {
            TemplateHeader(
                it.getStringOpt("parameterId"),
                it.getObjectOpt("label", LocalizedString.READER)
            )
        }
    }
}
