/*
 * Describes one detail row of an element: a required parameterId plus an optional label, mask and
 * extension. It converts to and from a Parcel (writeToParcel and CREATOR) and JSON (READER and
 * toJSObject). Element's own parceling and parsing hand their detail lists to these members, so
 * any change here affects how Element round-trips.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ElementDetail(
    val parameterId: String,
    val label: LocalizedString?,
    val mask: String?,
    val extension: ObjectArrayDetailExtension?
) : KParcelable, JSConvertible {

    /**
     * The order must match createFromParcel: parameterId, label, mask, extension.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(parameterId)
        parcel.writeParcelable(label, flag)
        parcel.writeString(mask)
        parcel.writeParcelable(extension, flag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementDetail> = object : Parcelable.Creator<ElementDetail> {
            override fun createFromParcel(parcel: Parcel): ElementDetail {
                // parameterId is non-null in the type, so a null string from the parcel fails here
                // with IllegalStateException instead of building a detail without an id.
                return ElementDetail(
                    parcel.readString() ?: error("Expected String, got null"),
                    parcel.readParcelable(LocalizedString::class.java.classLoader),
                    parcel.readString(),
                    parcel.readParcelable(ObjectArrayDetailExtension::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ElementDetail?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * parameterId uses getString and is required; the other fields use the Opt readers and may
         * come back null.
         */
        val READER = { jso: JSObject ->
            ElementDetail(
                parameterId = jso.getString("parameterId"),
                label = jso.getObjectOpt("label", LocalizedString.READER),
                mask = jso.getStringOpt("mask"),
                extension = jso.getObjectOpt("extension", ObjectArrayDetailExtension.READER)
            )
        }
    }

    /**
     * Mirrors the keys READER reads, so a detail survives a round trip through JSON.
     */
    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("parameterId", parameterId)
            putObject("label", label)
            putString("mask", mask)
            putObject("extension", extension)
        }
    }
}
