/*
 * Represents one entry of an object array as a list of parameter controllers with a random id, and
 * converts it to a Parcel and to JSON. writeToParcel stores a copy of each controller's data and
 * then the id. CREATOR reads them back in that order, wraps each data in a new controller and
 * restores the saved id.
 */
package kz.garroro.mobile.modules.payments.process.model.extension

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.model.ParameterData
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSArray
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import java.util.UUID

class ObjectArrayItem(
    val parameters: List<ParameterController>,
) : KParcelable, JSConvertible {

    /**
     * The id is random for each new item. CREATOR replaces it with the parcelled id, so an item
     * keeps its identity across a parcel round trip.
     */
    var id: String = UUID.randomUUID().toString()
        private set

    fun getParameter(parameterId: String): ParameterController? {
        // Returns the first parameter with that id, or null if none matches.
        return parameters.firstOrNull { it.id == parameterId }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ObjectArrayItem> {
            override fun createFromParcel(source: Parcel): ObjectArrayItem {
                // A null list is logged and read as empty, so the item is still built with no
                // parameters.
                val data = source.createTypedArrayList(ParameterData.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${ParameterData::class.java.simpleName} , got null")
                    )
                    ArrayList<ParameterData>()
                }
                val items = data.map { ParameterController(it) }
                val item = ObjectArrayItem(items)
                // The id must be read after the list to match the write order in writeToParcel. A
                // missing id throws.
                item.id = source.readString() ?: throw IllegalStateException("Expected String, got null")
                return item
            }

            override fun newArray(size: Int): Array<ObjectArrayItem?> = arrayOfNulls(size)
        }
    }

    override fun toJSObject(): JSObject {
        val jsParameters = JSArray()
        val args = JSObject()
        parameters.onEach { parameter ->
            jsParameters.put(
                JSObject().apply {
                    putString("id", parameter.id)
                    putString("value", parameter.stringValue)
                }
            )
        }
        // Produces, for example, {"fields":[{"id":"amount","value":"100"}]}, with one entry per
        // parameter in list order.
        return args.putJSArray("fields", jsParameters)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val data = parameters.map { it.copyData() }
        dest.writeTypedList(data)
        dest.writeString(id)
    }

}
