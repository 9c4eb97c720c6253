/*
 * Wraps a localized button label that can be carried as JSON, through toJSObject and READER, or as
 * a Parcel, through writeToParcel and CREATOR. Both paths carry only the label, so the two Parcel
 * methods must stay in step.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ButtonExt(
    val label: LocalizedString
) : JSConvertible, KParcelable {

    override fun toJSObject(): JSObject = JSObject().apply {
        putObject("label", label)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
    }

    companion object {
        val READER: (JSObject) -> ButtonExt = {
            ButtonExt(
                label = it.getObject("label", LocalizedString.READER)
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ButtonExt> {
            // Reads the one Parcelable that writeToParcel wrote. A null result cannot fill the
            // non-null label, so it is turned into an exception naming the expected type.
            override fun createFromParcel(source: Parcel): ButtonExt =
                ButtonExt(
                    source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                        ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null")
                )

            override fun newArray(size: Int): Array<ButtonExt?> = arrayOfNulls(size)
        }
    }
}
