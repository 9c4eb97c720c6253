/*
 * Copies every Bundle entry into a JSONObject. ArrayList values become JSONArrays, and all other
 * values are put as they are. JSONObject.put with a null value removes the key, so null entries do
 * not appear.
 */
package kz.garroro.mobile.utils

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

fun Bundle.toJSONObject(): JSONObject {
    val jsonObject = JSONObject()

    keySet().forEach {
        val value = get(it)

        when (value) {
            is ArrayList<*> -> {
                val jsonArray = JSONArray()
                value.forEach {
                    jsonArray.put(it)
                }
                // Here it is the bundle key again, because the element it above is scoped to the
                // inner forEach.
                jsonObject.put(it, jsonArray)
            }
            else -> {
                jsonObject.put(it, value)
            }
        }
    }

    return jsonObject
}
