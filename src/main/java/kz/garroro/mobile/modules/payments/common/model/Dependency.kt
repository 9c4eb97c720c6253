/*
 * Links a DependencyType to a list of parameter names and converts it to and from a JSObject and a
 * Parcel, as the other payment models do. JSON stores the type by its serverValue, while the
 * parcel stores its ordinal.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readInstance

data class Dependency(
    val parameters: List<String>,
    val type: DependencyType
) : KParcelable, JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putStringArray(FLD_PARAMETERS, parameters)
            putString(FLD_TYPE, type.serverValue)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(parameters)
        // The ordinal ties the parcel to the declaration order of DependencyType (CLEAR is 0,
        // REMOVE is 1), so reordering the enum changes what this value means.
        writeInt(type.ordinal)
    }

    companion object {

        /**
         * fromStringValue returns null for an unknown type string such as "hide". That null
         * becomes a JSException naming the type key.
         */
        val READER: (JSObject) -> Dependency = {
            Dependency(
                it.getStringArray(FLD_PARAMETERS),
                it.getString(FLD_TYPE).let(DependencyType::fromStringValue)
                    ?: throw JSException(FLD_TYPE, "Cannot find value for key: '$FLD_TYPE' in DependencyType")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Dependency> = object : Parcelable.Creator<Dependency> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // A null list read from the parcel is logged and replaced by an empty list instead
                // of failing, so the Dependency is still built.
                val parameters: List<String> = createStringArrayList() ?: ArrayList<String>().also {
                    Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                }
                Dependency(parameters, readInstance())
            }

            override fun newArray(size: Int): Array<Dependency?> = arrayOfNulls(size)
        }

        private const val FLD_PARAMETERS = "parameters"
        private const val FLD_TYPE = "type"
    }
}
