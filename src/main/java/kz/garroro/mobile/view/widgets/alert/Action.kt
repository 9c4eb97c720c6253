/*
 * Holds a label with an optional url and converts it to and from a JSObject and an Android Parcel.
 * The JSON path uses the same two keys in both directions. The parcel path writes and reads label
 * first, then url, and both sides must keep that order.
 */
package kz.garroro.mobile.view.widgets.alert

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Action(
    val label: String,
    val url: String? = null,
) : KParcelable, JSConvertible {

    override fun toJSObject() = JSObject().also {
        it.putString(FLD_LABEL, label)
        it.putString(FLD_URL, url)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    companion object {
        private const val FLD_LABEL = "label"
        private const val FLD_URL = "url"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Action> {
            // Fields are read in the order writeToParcel wrote them. A null label means the parcel
            // does not hold a valid Action, so it throws. A null url is kept as is.
            override fun createFromParcel(source: Parcel) = Action(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString(),
            )

            override fun newArray(size: Int) = kotlin.arrayOfNulls<Action>(size)
        }

        /**
         * The label is read with getString and the url with getStringOpt, which matches the url
         * property being nullable.
         */
        val READER = { jso: JSObject ->
            Action(
                label = jso.getString(FLD_LABEL),
                url = jso.getStringOpt(FLD_URL),
            )
        }
    }

}
