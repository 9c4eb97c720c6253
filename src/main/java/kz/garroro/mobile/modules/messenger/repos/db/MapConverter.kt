/*
 * A Room converter that stores a string map as a JSON object nested under a "map" key; a null map
 * is stored as null.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.TypeConverter

import kz.garroro.mobile.utils.json.JSObject

internal class MapConverter {

    @TypeConverter
    fun fromText(text: String?): Map<String, String>? {
        return JSObject(text).getMapOpt("map")
    }

    @TypeConverter
    fun mapToText(map: Map<String, String>?): String? {
        return map?.let {
            JSObject().putJSObject("map", JSObject(it)).toString()
        }
    }
}
