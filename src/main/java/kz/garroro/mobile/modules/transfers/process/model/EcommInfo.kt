/*
 * Holds a URL and an optional map of string request parameters, parsed from JSON by READER and
 * passed through a Parcel.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

/**
 * Модель данных эквайринга.
 */
data class EcommInfo(
    val emitentUrl: String,
    val emitentRequestParameters: Map<String, String>?
) : KParcelable {

    /**
     * CREATOR reads in this order, URL then map, so both sides must change together; the map may
     * be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(emitentUrl)
        dest.writeMap(emitentRequestParameters)
    }

    companion object {
        /**
         * readHashMap returns an untyped map, which is cast unchecked to string pairs; a null URL
         * throws IllegalStateException.
         */
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            @Suppress("UNCHECKED_CAST")
            EcommInfo(
                emitentUrl = source.readString() ?: error("Expected String, got null"),
                emitentRequestParameters = source.readHashMap(EcommInfo::class.java.classLoader) as Map<String, String>?
            )
        }

        val READER: (JSObject) -> EcommInfo = {
            EcommInfo(
                emitentUrl = it.getString("emitentUrl"),
                emitentRequestParameters = it.getMapOpt("emitentRequestParameters")
            )
        }
    }
}
