/*
 * Models one element of a payment form: its view type, edit mode, parameter id, localized label
 * and description, an event, detail rows and an extension specific to the view type. The same
 * fields move two ways, through a Parcel via writeToParcel and CREATOR, and through JSON via
 * READER and toJSObject. A Parcel is read by position, so the write and read sides must keep the
 * same field order. READER picks the extension parser from the view type, so "view" must be
 * resolved before "extension" is read.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.utils.readEnumExt

data class Element(
    val view: ViewType,
    val editMode: EditMode = EditMode.EDITABLE,
    val parameterId: String?,
    val label: LocalizedString?,
    val description: LocalizedString?,
    val event: Event?,
    val details: List<ElementDetail> = emptyList(),
    val extension: ElementExtension?
) : KParcelable, JSConvertible {

    /**
     * The order here must match createFromParcel exactly; if a field is added or moved on one side
     * only, every later read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeEnum(view)
        parcel.writeEnum(editMode)
        parcel.writeString(parameterId)
        parcel.writeParcelable(label, flag)
        parcel.writeParcelable(description, flag)
        parcel.writeParcelable(event, flag)
        // details is non-null, so a list is always written here and createTypedArrayList normally
        // returns a list on the read side.
        parcel.writeTypedList(details)
        parcel.writeParcelable(extension, flag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Element> = object : Parcelable.Creator<Element> {
            override fun createFromParcel(parcel: Parcel): Element {
                // Arguments are read in the order writeToParcel wrote them; the first
                // LocalizedString read is label and the second is description.
                return Element(
                    parcel.readEnumExt<ViewType>(),
                    parcel.readEnumExt<EditMode>(),
                    parcel.readString(),
                    parcel.readParcelable(LocalizedString::class.java.classLoader),
                    parcel.readParcelable(LocalizedString::class.java.classLoader),
                    parcel.readParcelable(Event::class.java.classLoader),
                    parcel.createTypedArrayList(ElementDetail.CREATOR) ?: run {
                        // A missing list is logged and replaced with an empty one
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${ElementDetail::class.java.simpleName} , got null")
                        )
                        // The fallback keeps details non-null, as the constructor requires,
                        // instead of failing the whole unparcel.
                        arrayListOf()
                    },
                    parcel.readParcelable(ElementExtension::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Element?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Parses an Element from JSON. "view" is required, and a value that ViewType does not
         * recognise throws JSException. A missing "editMode" falls back to EDITABLE, and missing
         * "details" becomes an empty list; for example, a JSON object with only a known "view"
         * gets EDITABLE and no details.
         */
        val READER = { jso: JSObject ->
            val viewType = ViewType.fromStringValue(jso.getString("view"))
                ?: throw JSException("view", "Cannot find value for key: 'view' in ViewType")
            val parameterId = jso.getStringOpt("parameterId")
            val editMode = EditMode.fromStringValue(jso.getStringOpt("editMode")) ?: EditMode.EDITABLE
            val label = jso.getObjectOpt("label", LocalizedString.READER)
            val description = jso.getObjectOpt("description", LocalizedString.READER)
            val event = jso.getObjectOpt("event", Event.READER)
            val details = jso.getObjectArrayOpt("details", ElementDetail.READER) ?: emptyList()
            val extension = jso.getJSObjectOpt("extension")?.let {
                // An absent "extension" yields null without consulting the reader. An extension
                // present for a view type with no reader throws rather than being dropped
                // silently.
                val reader = viewType.reader
                    ?: throw JSException(
                        "extension",
                        "Unknown extension type: type=$viewType, paramId=${parameterId}"
                    )
                reader(it)
            }
            Element(
                view = viewType,
                editMode = editMode,
                parameterId = parameterId,
                label = label,
                description = description,
                event = event,
                details = details,
                extension = extension
            )
        }
    }

    /**
     * Writes the same keys READER reads, using serverValue so that fromStringValue can map the
     * enums back. Nullable fields are passed to the put calls unchanged.
     */
    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("view", view.serverValue)
            putString("editMode", editMode.serverValue)
            putString("parameterId", parameterId)
            putObject("label", label)
            putObject("description", description)
            putObject("event", event)
            putObjectArray("details", details)
            putObject("extension", extension)
        }
    }
}
