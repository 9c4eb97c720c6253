/*
 * A Room converter that stores a string list as a JSON object under a "stringList" key; a null
 * list is stored as null.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.TypeConverter

import kz.garroro.mobile.utils.json.JSObject

internal class ListStringConverter {

    @TypeConverter
    fun fromText(text: String?): List<String>? {
        return JSObject(text).getStringArrayOpt("stringList")
    }

    @TypeConverter
    fun listToText(list: List<String>?): String? {
        return list?.let {
            JSObject().putStringArray("stringList", it).toString()
        }
    }
}
