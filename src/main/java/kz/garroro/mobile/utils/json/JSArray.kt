/*
 * Wraps an org.json array for building and reading lists of JSObject items, reporting failures as
 * JSException. Values go in through chained put calls or the List extension, and readList turns
 * each element back into a caller type through a reader function.
 */
package kz.garroro.mobile.utils.json

import org.json.JSONArray
import org.json.JSONObject

class JSArray(private val jsonArray: JSONArray) {

    constructor() : this(JSONArray())

    /**
     * A null string yields an empty array, while text that is not a valid JSON array throws
     * JSException instead of the org.json error.
     */
    constructor(value: String?) : this (
        if (value == null) {
            JSONArray()
        } else {
            try {
                JSONArray(value)
            } catch (e: Exception) {
                throw JSException("JSArray(String?)", "parse fails or doesn't yield a JSONArray")
            }
        }
    )

    fun put(value: String): JSArray {
        jsonArray.put(value)
        return this
    }

    fun put(value: JSObject): JSArray {
        // The JSObject is copied by rendering it to text and parsing it back, so later changes to
        // the source do not reach this array.
        val jsonObject = JSONObject(value.toString())
        jsonArray.put(jsonObject)
        return this
    }

    /**
     * Every element must be a JSON object: a non-object element or any exception from the reader
     * aborts the whole list with one JSException carrying no element index.
     */
    @Throws(JSException::class)
    fun <E> readList(reader: (JSObject) -> E) : List<E> {
        try {
            val list = ArrayList<E>(jsonArray.length())
            for (n in 0 until jsonArray.length()) {
                val json = jsonArray.getJSONObject(n)
                list.add(reader(JSObject(json)))
            }
            return list
        } catch (e: Exception) {
            throw JSException("JSArray(value).readList", "Failed to parse array from json")
        }
    }

    override fun toString(): String {
        return jsonArray.toString()
    }
}

/**
 * Converts each item through toJSObject in list order; an empty list gives "[]".
 */
fun <E : JSConvertible> List<E>.toJSArray() : JSArray {
    val jsArray = JSArray()
    for (item in this) {
        jsArray.put(item.toJSObject())
    }
    return jsArray
}
