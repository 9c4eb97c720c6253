/*
 * Wraps a list of ElementDetail fields and converts it to and from Android parcels and JSON
 * objects under the "fields" key. The parcel write stores the list as a typed list, and CREATOR
 * rebuilds it with ElementDetail.CREATOR. If that read yields null, the error is logged and an
 * empty list is used, so reading still produces an object.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ObjectArrayDetailExtension(val fields: List<ElementDetail>) : JSConvertible, KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This must stay paired with createTypedArrayList in CREATOR, which reads the same
        // typed-list format.
        dest.writeTypedList(fields)
    }

    override fun toJSObject(): JSObject {
        val obj = JSObject()
        obj.putObjectArray("fields", fields)
        return obj
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ObjectArrayDetailExtension> {
            override fun createFromParcel(source: Parcel): ObjectArrayDetailExtension {
                // A missing list is logged and replaced by an empty one
                val list = source.createTypedArrayList(ElementDetail.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${ElementDetail::class.java.simpleName} , got null")
                    )
                    ArrayList<ElementDetail>()
                }
                return ObjectArrayDetailExtension(list)
            }

            override fun newArray(size: Int): Array<ObjectArrayDetailExtension?> = arrayOfNulls(size)
        }

        val READER: (JSObject) -> ObjectArrayDetailExtension = {
            ObjectArrayDetailExtension(it.getObjectArray("fields", ElementDetail.READER))
        }
    }
}
