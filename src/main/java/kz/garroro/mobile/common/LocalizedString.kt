/*
 * A pair of text variants, ru and kz. It can be written to and read from a Parcel and a JSObject.
 * The Parcel path and the JSON path each keep their own field order or keys, and the writing and
 * reading sides must stay in step.
 */
package kz.garroro.mobile.common

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class LocalizedString(
        val ru: String?,
        val kz: String?
) : KParcelable, JSConvertible {
    /**
     * Always returns ru, so kz is never used here.
     */
    val local: String? get() = ru

    /**
     * Writes ru then kz, the same order in which createFromParcel reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ru)
        dest.writeString(kz)
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString(FLD_KZ, kz)
            putString(FLD_RU, ru)
        }
    }

    /**
     * READER and toJSObject both use FLD_RU and FLD_KZ, so a key can be renamed in one place.
     */
    companion object {
        private const val FLD_RU = "ru-RU"
        private const val FLD_KZ = "kz-KZ"

        val READER: (JSObject) -> LocalizedString = { jso ->
            LocalizedString(
                    jso.getStringOpt(FLD_RU),
                    jso.getStringOpt(FLD_KZ)
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalizedString> {
            override fun createFromParcel(source: Parcel) =
                    LocalizedString(
                            source.readString(),
                            source.readString()
                    )

            override fun newArray(size: Int) = arrayOfNulls<LocalizedString>(size)
        }
    }
}
