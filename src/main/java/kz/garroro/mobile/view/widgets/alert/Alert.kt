/*
 * Holds an alert with a required title, an optional description and an optional list of Action
 * entries, and converts it to and from a JSObject and an Android Parcel. In JSON the title and
 * description sit under keys that differ from the property names. The actions are nested through
 * Action's own converters. The parcel order is title, description, then actions, and CREATOR reads
 * them back in that order.
 */
package kz.garroro.mobile.view.widgets.alert

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Alert(
    val title: String,
    val description: String?,
    val actions: List<Action>?,
) : KParcelable, JSConvertible {

    override fun toJSObject() = JSObject().also {
        it.putString(FLD_TITLE, title)
        it.putString(FLD_DESCRIPTION, description)
        it.putObjectArray(FLD_ACTIONS, actions)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // Each Action is written through its own writeToParcel. A null list is written as a
        // marker, which createTypedArrayList later turns back into null.
        dest.writeTypedList(actions)
    }

    companion object {
        /**
         * The keys do not match the property names, so toJSObject and READER both depend on these
         * exact strings.
         */
        private const val FLD_TITLE = "disabledTitle"
        private const val FLD_DESCRIPTION = "disabledDescription"
        private const val FLD_ACTIONS = "actions"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Alert> {
            override fun createFromParcel(source: Parcel) = Alert(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString(),
                source.createTypedArrayList(Action.CREATOR),
            )

            override fun newArray(size: Int) = arrayOfNulls<Alert>(size)
        }

        /**
         * Each element of the actions array is built by Action.READER.
         */
        val READER = { jso: JSObject ->
            Alert(
                title = jso.getString(FLD_TITLE),
                description = jso.getStringOpt(FLD_DESCRIPTION),
                actions = jso.getSafeObjectArrayOpt(FLD_ACTIONS, Action.READER),
            )
        }
    }

}
