/*
 * Action is a label and URL pair, either of which may be null, that is written to an Android
 * Parcel through writeToParcel and to a JSObject through toJSObject. CREATOR rebuilds it from a
 * Parcel and READER rebuilds it from a JSObject.
 */
package kz.garroro.mobile.common.model.actions

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Action(val label: String?, val url: String?) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("label", label)
        putString("url", url)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Action> {
            // The two strings are read back in the order writeToParcel wrote them, label first and
            // then url. Reordering either side would swap the fields.
            override fun createFromParcel(source: Parcel): Action = Action(source.readString(), source.readString())

            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
        }

        val READER: (JSObject) -> Action = { Action(label = it.getStringOpt("label"), url = it.getStringOpt("url")) }
    }
}
