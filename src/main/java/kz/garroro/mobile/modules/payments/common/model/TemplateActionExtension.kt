/*
 * Models the extra data a template action carries, chosen by its action type, and moves it between
 * JSON and Android parcels. fromJSObject sends each TemplateActionType to the reader of its
 * matching subclass. The one subclass, SearchExtension, holds a single dataType string that is
 * written to and read from both formats.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

sealed class TemplateActionExtension : KParcelable, JSConvertible {

    companion object {
        fun fromJSObject(type: TemplateActionType, obj: JSObject): TemplateActionExtension {
            return when (type) {
                // This when is used as an expression over an enum, so it must cover every
                // constant; adding a TemplateActionType value stops compilation until it gets a
                // branch here.
                TemplateActionType.SEARCH_OPTIONS -> SearchExtension.READER(obj)
            }
        }
    }

    data class SearchExtension(
        val dataType: String
    ) : TemplateActionExtension() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(dataType)
        }

        override fun toJSObject() = JSObject().putString("dataType", dataType)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchExtension> = object : Parcelable.Creator<SearchExtension> {
                override fun createFromParcel(source: Parcel): SearchExtension =
                    SearchExtension(source.readString() ?: throw IllegalStateException("Expected String, got null"))

                override fun newArray(size: Int): Array<SearchExtension?> = arrayOfNulls(size)
            }

            val READER: (JSObject) -> SearchExtension = {
                SearchExtension(it.getString("dataType"))
            }
        }
    }
}
