/*
 * Builds a JSONObject whose keys and values are the entries' toString text.
 */
package kz.garroro.mobile.utils.json

import org.json.JSONObject

@Suppress("unused")
fun <T, V> Map<T, V>.toJSON(): JSONObject {
    val result = JSONObject()
    for (entry in entries) result.put(entry.key.toString(), entry.value.toString())
    return result
}
