package kz.garroro.mobile.utils.json

import java.math.BigDecimal
import java.text.ParseException
import java.util.Date
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.Dates
import org.json.JSONArray
import org.json.JSONObject

class JSObject {
    private val jsonObject: JSONObject
    constructor(jsonObject: JSONObject) {
        this.jsonObject = jsonObject
    }

    constructor(source: String? = null) {
        jsonObject = if (source.isNullOrEmpty()) {
            JSONObject()
        } else {
            try {
                JSONObject(source)
            } catch (e: Exception) {
                throw JSException("JSObject(String?)", "Exception occurred while construct JSObject by String")
            }
        }
    }

    constructor(source: Map<String, String>) {
        jsonObject = JSONObject(source)
    }

    /**
     * Достает BigDecimal параметр по ключу [name] в виде [BigDecimal].
     * Возвращает BigDecimal значение если все нормально
     * JSException с описание ошибки если неудалось достать значение
     *
     * @param name Ключ параметра.
     * @return [BigDecimal]
     */
    @Throws(JSException::class)
    fun getBigDecimal(name: String): BigDecimal {
        try {
            // Blank text and JSON null are both routed to the "null or empty" message through
            // NullPointerException, so a blank value is reported as empty rather than as a parse
            // failure.
            if (jsonObject.isNull(name) || jsonObject.optString(name).isBlank()) {
                throw NullPointerException()
            }
            // The value is read as text and passed to the BigDecimal constructor, so a value such
            // as "0.10" keeps its digits and scale with no rounding through Double.
            return BigDecimal(jsonObject.getString(name))
        } catch (e: Exception) {
            // The message depends on the cause. An unparsable value whose key exists gives "Failed
            // to parse", and a key that is absent gives "Missing".
            throw when (e) {
                is NullPointerException -> JSException(name, "BigDecimal value for key: $name is null or empty")
                else -> if (jsonObject.has(name)) { // Если данный параметр существует
                    JSException(name, "Failed to parse 'BigDecimal', key: $name") // Что-то пошло не по плану, сумма не парсится
                } else { // Если данного параметра нет
                    JSException(name, "Missing 'BigDecimal' property, key: $name")// Дернули не тот параметр
                }
            }
        }
    }

    /**
     * Достает BigDecimal параметр по ключу [name] в виде [BigDecimal].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [BigDecimal]
     */
    fun getBigDecimalOpt(name: String): BigDecimal? {
        // Any failure, including a non-numeric string, gives null. A missing key and JSON null
        // also give null through getStringOpt.
        return try  {
            val value = getStringOpt(name)
            if(value != null) {
                BigDecimal(value)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Достает boolean параметр по ключу [name] в виде [Boolean?].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [Boolean?]
     */
    fun getBooleanOpt(name: String): Boolean? {
        return try {
            jsonObject.getBoolean(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Достает Date параметр типа [Date] по ключу [name] и формату [dateFormat]
     * Если все прошло успешно, возвращается [Date] параметр требуемого формата.
     * Если не удалось достать параметр, то возвращается JSException
     * с указанием проблемы c указанием ключа параметра.
     *
     * @param name Ключ параметра.
     * @param dateFormat Формат параметра (SimpleDateFormat).
     * @return [Date]
     */
    @Throws(JSException::class)
    fun getDate(name: String, dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss"): Date {
        try {
            // Null and blank strings are reported separately from ParseException, so the caller
            // can tell an empty date from a badly formatted one.
            if (jsonObject.isNull(name) || jsonObject.optString(name).isBlank()) {
                throw NullPointerException()
            }
            return Dates.parse(jsonObject.getString(name), dateFormat)
        } catch (e: Exception) {
            throw when (e) {
                is ParseException -> JSException(name, "The following string '${jsonObject.getString(name)}' cannot be parsed with format: '$dateFormat'")
                is NullPointerException -> JSException(name, "Date value for key: $name is null or empty")
                else -> if (jsonObject.has(name)) { // Если данный параметр существует
                    JSException(name, "Failed to parse 'Date', key: $name") // Что-то пошло не по плану, дата не парсится
                } else { // Если данного параметра нет
                    JSException(name, "Missing 'Date' property, key: $name")// Дернули не тот параметр
                }
            }

        }
    }

    /**
     * Достает Date параметр по ключу [name] с форматом [dateFormat] в виде [Date?].
     * Если неудалось достать параметр по какой-либо причине возвращается null.
     *
     * @param name Ключ параметра.
     * @param dateFormat Формат параметра.
     * @return [Date?]
     */
    fun getDateOpt(name: String, dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss"): Date? {
        try {
            // A missing, null or blank value counts as absent and is not an error.
            if (jsonObject.isNull(name) || jsonObject.optString(name).isBlank()) return null
            // This goes through this class's getString, so any JSException from it is swallowed by
            // the catch below and becomes null.
            return Dates.parse(getString(name), dateFormat)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Достает double параметр по ключу [name] в виде [Double].
     * Возвращает Double значение если все нормально
     * JSException с описание ошибки если неудалось достать значение
     *
     * @param name Ключ параметра.
     * @return [Double]
     */
    @Throws(JSException::class)
    fun getDouble(name: String): Double {
        return try {
            jsonObject.getDouble(name)
        } catch (e: Exception) {
            // The same split as the other getters is used: a present key that cannot be converted
            // gives "Failed to parse", and an absent key gives "Missing".
            if (jsonObject.has(name)) {
                throw JSException(name, "Failed to parse 'Double', key: $name")
            } else {
                throw JSException(name, "Missing 'Double' property, key: $name")
            }
        }
    }

    /**
     * Достает Double параметр по ключу [name] в виде [Double?].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [Double?]
     */
    fun getDoubleOpt(name: String): Double? {
        return try {
            jsonObject.getDouble(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Достает int параметр по ключу [name] в виде [Int].
     * Возвращает Int значение если все нормально
     * JSException с описание ошибки если неудалось достать значение
     *
     * @param name Ключ параметра.
     * @return [Int]
     */
    @Throws(JSException::class)
    fun getInt(name: String): Int {
        return try {
            jsonObject.getInt(name)
        } catch (e: Exception) {
            if (jsonObject.has(name)) {
                throw JSException(name, "Failed to parse 'Int', key: $name")
            } else {
                throw JSException(name, "Missing 'Int' property, key: $name")
            }
        }
    }

    /**
     * Достает Int array параметр по ключу [name] в виде [List<Int>].
     * По-любому вернет хоть пустой массив но не ошибку
     *
     * @param name Ключ параметра.
     * @return [List<Int>]
     */
    fun getIntArray(name: String): List<Int> {
        return try {
            // If the key is missing or is not an array, the result is an empty list.
            val json = jsonObject.getJSONArray(name)
            val result = ArrayList<Int>(json.length())
            for (i in 0 until json.length()) {
                // One element that cannot be read as an int discards the whole list, so the result
                // is all or nothing and never partial.
                result.add(json.getInt(i))
            }
            result
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Достает int параметр по ключу [name] в виде [Int?].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [Int?]
     */
    fun getIntOpt(name: String): Int? {
        return try {
            jsonObject.getInt(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Достает JSObject параметр по ключу [name] в виде [JSObject].
     * [JSObject] - это наша обертка для json.
     * Возвращает JSObject значение если все нормально
     * JSException с описание ошибки если неудалось достать значение
     *
     * @param name Ключ параметра.
     * @return [JSObject]
     */
    @Throws(JSException::class)
    fun getJSObject(name: String): JSObject {
        try {
            return JSObject(jsonObject.getJSONObject(name))
        } catch (e: JSException) {
            throw JSException(e, name)
        } catch (e: Exception) {
            throw if (jsonObject.has(name)) {
                JSException(name, "Failed to parse 'JSObject', key: $name")
            } else {
                JSException(name, "Missing 'JSObject' property, key: $name")
            }
        }
    }

    /**
     * Достает JSObject параметр по ключу [name] в виде [JSObject?].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [JSObject?]
     */
    fun getJSObjectOpt(name: String): JSObject? {
        // This is null when the key is missing, is JSON null, or holds something other than an
        // object.
        return jsonObject.optJSONObject(name)?.let { JSObject(it) }
    }

    /**
     * Достает long параметр по ключу [name] в виде [Long].
     * Возвращает Long значение если все нормально
     * JSException с описание ошибки если неудалось достать значение
     *
     * @param name Ключ параметра.
     * @return [Long]
     */
    @Throws(JSException::class)
    fun getLong(name: String): Long {
        return try {
            jsonObject.getLong(name)
        } catch (e: Exception) {
            if (jsonObject.has(name)) {
                throw JSException(name, "Failed to parse 'long', key: $name")
            } else {
                throw JSException(name, "Missing 'long' property, key: $name")
            }
        }
    }

    /**
     * Достает Long параметр по ключу [name] в виде [Long?].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [Long?]
     */
    fun getLongOpt(name: String): Long? {
        return try {
            jsonObject.getLong(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Достает объект со строковыми значениями по ключу [name] в виде [Map<String, String>?].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [Map<String, String>?]
     */
    fun getMapOpt(name: String): Map<String, String>? {
        return try {
            // LinkedHashMap keeps the entries in the order the keys are iterated.
            val map = LinkedHashMap<String, String>()
            // A missing key yields an empty map, not null. Only a failure inside the loop yields
            // null.
            val jsArray = if(jsonObject.has(name)) jsonObject.getJSONObject(name) else JSONObject()
            for(key in jsArray.keys()) {
                // A single null value makes the whole result null rather than skipping that entry.
                if(jsArray.isNull(key)) throw NullPointerException()
                map[key] = jsArray.getString(key)
            }
            map
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Достает объект по ключу [name] и с помощью переданной функции [reader] парсит полученный [JSObject] в [T].
     * Возвращает [T] если все успешно.
     * Если неудалось достать параметр или произошла исключительная ошибка в функции [reader] возвращает JSException.
     *
     * @param name Ключ параметра.
     * @param reader Функция представляющая собой парсинг.
     * @return [T]
     */
    @Throws(JSException::class, AsyncException::class)
    fun <T> getObject(name: String, reader: (JSObject) -> T): T {
        try {
            // Failures thrown by reader are also caught below. A JSException gains this key, and
            // any other exception is reported as "Failed to parse 'Object'".
            return reader(getJSObject(name))
        } catch (e: JSException) {
            throw JSException(e, name)
        } catch (e: AsyncException) {
            throw e
        } catch (e: Exception) {
            throw if(jsonObject.has(name)) {
                JSException(name, "Failed to parse 'Object', key: $name")
            } else {
                JSException(name, "Missing 'Object' property, key: $name")
            }
        }
    }

    /**
     * Достает массив объекта по ключу [name] и с помощью переданной функции [reader] парсит каждый элемент полученного массива [JSObject] в [E].
     * Возвращает [E] если все успешно.
     * Если неудалось достать параметр или произошла исключительная ошибка в функции [reader] возвращает JSException.
     *
     * @param name Ключ параметра.
     * @param reader Функция представляющая собой парсинг.
     * @return [List<E>]
     */
    @Throws(JSException::class)
    fun <E> getObjectArray(name: String, reader: (JSObject) -> E): List<E> {
        return try {
            val json = jsonObject.getJSONArray(name)
            val result = ArrayList<E>(json.length())
            for (i in 0 until json.length()) {
                // One element that is not an object, or one that reader rejects, fails the whole
                // array.
                result.add(reader(JSObject(json.getJSONObject(i))))
            }
            result
        } catch (e: JSException) {
            throw JSException(e, name)
        } catch (e: Exception) {
            throw if(jsonObject.has(name)) {
                JSException(name, "Failed to parse 'object array', key: $name")
            } else {
                JSException(name, "Missing 'object array' property, key: $name")
            }
        }
    }

    /**
     * Достает массив объекта по ключу [name] и с помощью переданной функции [reader] парсит каждый элемент полученного массива [JSObject] в [E]?.
     * Если все успешно возвращается [E], если нет возвращается null.
     *
     * @param name Ключ параметра.
     * @param reader Функция представляющая собой парсинг.
     * @return [List<E>?]
     */
    fun <E> getObjectArrayOpt(name: String, reader: (JSObject) -> E): List<E>? {
        return try {
            val json = jsonObject.getJSONArray(name)
            val result = ArrayList<E>(json.length())
            for (i in 0 until json.length()) {
                // Unlike getSafeObjectArray, a single bad element makes the whole result null.
                result.add(reader(JSObject(json.getJSONObject(i))))
            }
            result
        } catch (e: Exception) {
            null
        }
    }

    fun <T> getObjectMap(name: String, reader: (JSObject) -> T): Map<String, T> {
        return try {
            val map = LinkedHashMap<String, T>()
            // A missing key gives an empty map. A key that is present but is not an object throws
            // "Failed to parse".
            val jsArray = if(jsonObject.has(name)) jsonObject.getJSONObject(name) else JSONObject()
            for(key in jsArray.keys()) {
                // A null entry is treated as a parse failure of the whole map and is not skipped.
                if(jsArray.isNull(key)) throw NullPointerException()
                val item = reader.invoke(JSObject(jsArray.getJSONObject(key)))
                map[key] = item
            }
            map
        } catch (e: Exception) {
            throw if(jsonObject.has(name)) {
                JSException(name, "Failed to parse 'ObjectMap', key: $name")
            } else {
                JSException(name, "Missing 'ObjectMap' property, key: $name")
            }
        }
    }

    @Throws(JSException::class)
    fun <T> getObjectMap(reader: (JSObject) -> T): Map<String, T> {
        val map = LinkedHashMap<String, T>()
        // Every top-level key is read as a nested object. A key with a non-object value throws,
        // and the message names that key.
        for(key in jsonObject.keys()) {
            try {
                // Only JSException is caught here. Any other exception from reader propagates
                // unchanged.
                val item = reader.invoke(getJSObject(key))
                map[key] = item
            } catch (e: JSException) {
                throw JSException(e, key)
            }
        }
        return map
    }

    /**
     * Достает объект по ключу [name] и с помощью переданной функции [reader] парсит полученный [JSObject] в [T].
     * Возвращает [T] если все успешно.
     * Если неудалось достать параметр или произошла исключительная ошибка в функции [reader] возвращает null.
     *
     * @param name Ключ параметра.
     * @param reader Функция представляющая собой парсинг.
     * @return [T]
     */
    fun <T> getObjectOpt(name: String, reader: (JSObject) -> T): T? {
        return try {
            getJSObjectOpt(name)?.let(reader)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Достает массив объекта по ключу [name] и с помощью переданной функции [reader] парсит
     * каждый элемент полученного массива [JSObject] в [E], безопасно.
     * То есть если [reader] не сможет спарсить элемент,
     * то пропустит его, а дальше парсить начнет.
     * Если все нормально выдает [List<E>]. Если массив или его элемент не удалось достать, кидает JSException.
     *
     * @param name Ключ параметра.
     * @param reader Функция представляющая собой парсинг.
     * @return [List<E>]
     */
    @Throws(JSException::class)
    fun <E> getSafeObjectArray(name: String, reader: (JSObject) -> E): List<E> {
        val json = try {
            jsonObject.getJSONArray(name)
        } catch (e: JSException) {
            throw JSException(e, name)
        } catch (e: Exception) {
            throw if(jsonObject.has(name)) {
                JSException(name, "Failed to parse 'object array', key: $name")
            } else {
                JSException(name, "Missing 'object array' property, key: $name")
            }
        }
        // This is reached only when the key holds an array. Presence failures have already been
        // thrown above.
        val result = ArrayList<E>(json.length())
        for (i in 0 until json.length()) {
            val o = try {
                // An element that is not an object is still fatal for the whole call. Only reader
                // failures are skipped.
                json.getJSONObject(i)
            } catch (e: JSException) {
                throw JSException(e, name)
            } catch (e: Exception) {
                throw if(jsonObject.has(name)) {
                    JSException(name, "Failed to parse 'object array', key: $name")
                } else {
                    JSException(name, "Missing 'object array' property, key: $name")
                }
            }
            try {
                // A failure in reader is logged and the element is dropped, so the result may be
                // shorter than the source array.
                result.add(reader(JSObject(o)))
            } catch (e: Exception) {
                Log(this).error(JSException(name, "Failed to parse array item").fillInStackTrace())
            }
        }
        return result
    }
    /**
     * Тоже самое что [getSafeObjectArray], только если все
     * нормально выдает [List<E>]
     * @return пустой список если что-то не так
     */
    @Throws(JSException::class)
    fun <E> getSafeObjectArrayOpt(name: String, reader: (JSObject) -> E): List<E> {
        return try {
            // A missing key, a non-array value or a non-object element gives an empty list.
            // Exceptions from reader are already skipped inside getSafeObjectArray.
            getSafeObjectArray(name, reader)
        } catch (e: JSException) {
            emptyList()
        }
    }

    /**
     * Для каждого ключа с помощью переданной функции [reader] парсит
     * вложенный [JSObject] в [T], безопасно: элементы, которые не удалось спарсить, пропускаются.
     *
     * @param reader Функция представляющая собой парсинг.
     * @return [Map<String, T>]
     */
    fun <T> getSafeObjectMap(reader: (JSObject) -> T): Map<String, T> {
        val map = LinkedHashMap<String, T>()
        val keys = try {
            jsonObject.keys()
        } catch (e: Exception) {
            return emptyMap()
        }
            try {
                for(key in keys) {
                    val item = try {
                        // Any failure for a key, including a non-object value, produces null here
                        // and that key is skipped.
                        reader.invoke(getJSObject(key))
                    } catch (e: Exception) {
                        null
                    }
                    // Keys for which reader returned null are also left out, not stored with null
                    // values.
                    item?.let { map[key] = item }
                }
            } catch (e: Exception) {
                return emptyMap()
            }
        return map
    }

    /**
     * Достает string параметр по ключу [name] в виде [String].
     * Возвращает String значение если все нормально
     * JSException с описание ошибки если неудалось достать значение
     *
     * @param name Ключ параметра.
     * @return [String]
     */
    @Throws(JSException::class)
    fun getString(name: String): String {
        return try {
            // isNull is true both for a missing key and for a JSON null. A missing key therefore
            // takes the null branch and reports "is null", not "Missing".
            if (jsonObject.isNull(name)) {
                throw NullPointerException()
            }
            jsonObject.getString(name)
        } catch (e: Exception) {
            throw when (e) {
                is NullPointerException -> JSException(name, "Value for key: $name is null")
                else -> if (jsonObject.has(name)) { // Если данный параметр существует
                    JSException(name, "Failed to parse 'String', key: $name") // Что-то пошло не по плану, строка не парсится
                } else { // Если данного параметра нет
                    JSException(name, "Missing 'String' property, key: $name")// Дернули не тот параметр
                }
            }
        }
    }

    /**
     * Достает string array параметр по ключу [name] в виде [List<String>].
     * По-любому вернет хоть пустой массив но не ошибку
     *
     * @param name Ключ параметра.
     * @return [List<String>]
     */
    fun getStringArray(name: String): List<String> {
        return try {
            val json = jsonObject.getJSONArray(name)
            val result = ArrayList<String>(json.length())
            for (i in 0 until json.length()) {
                // A single null element empties the whole result, so a partial list is never
                // returned.
                if (json.isNull(i)) {
                    throw NullPointerException()
                }
                result.add(json.getString(i))
            }
            result
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Достает объект по ключу [name], где каждое значение - массив строк,
     * например {"ka":["a","b","c"],"kk":["d","e","f"]}.
     * Null-элементы массивов пропускаются. Если что-то не так, возвращает пустую map.
     *
     * @param name Ключ параметра.
     * @return [Map<String, ArrayList<String>>]
     */
    fun getStringArrayListMap(name: String): Map<String, ArrayList<String>> {
        val map = mutableMapOf<String, ArrayList<String>>()
        val jsArray = try {
            // A missing key gives an empty map. A value that is not an object is logged and also
            // gives an empty map.
            if(jsonObject.has(name)) jsonObject.getJSONObject(name) else JSONObject()
        } catch (e: Exception) {
            Log(this).error(e)
            return emptyMap()
        }
        try {
            for(key in jsArray.keys()) {
                // A value that is not an array still gets an entry, with an empty list.
                val array = jsArray.optJSONArray(key)
                val arrayList = arrayListOf<String>()
                array?.let {
                    for(i in 0 until array.length()) {
                        try {
                            // Null elements are skipped silently. Only elements that cannot be
                            // read are logged.
                            if (!array.isNull(i)) {
                                arrayList.add(array.getString(i))
                            }
                        } catch (e : Exception) {
                            try {
                                // The failing element's own text is used as the exception's first
                                // argument. If that read also fails, the whole map is abandoned
                                // and an empty map is returned.
                                val jException = JSException(array.getString(i), "Failed to parse string item in array")
                                jException.fillInStackTrace()
                                Log(this).error(jException)
                            } catch (e: Exception) {
                                Log(this).error(e)
                                return emptyMap()
                            }
                        }
                    }
                }
                map[key] = arrayList
            }
        } catch (e : Exception) {
            Log(this).error(e)
            return emptyMap()
        }
        return map
    }

    /**
     * Достает string array параметр по ключу [name] в виде [ArrayList<String>?].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [ArrayList<String>?]
     */
    fun getStringArrayOpt(name: String): ArrayList<String>? {
        return try {
            val json = jsonObject.getJSONArray(name)
            val result = arrayListOf<String>().apply { ensureCapacity(json.length()) }
            for (i in 0 until json.length()) {
                // Unlike getStringArrayListMap, one null element makes the whole result null
                // instead of being skipped.
                if (json.isNull(i)) {
                    throw NullPointerException()
                }
                result.add(json.getString(i))
            }
            result
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Достает string параметр по ключу [name] в виде [String?].
     * Если неудалось достать параметр возвращается null.
     *
     * @param name Ключ параметра.
     * @return [String?]
     */
    fun getStringOpt(name: String): String? {
        return try {
            // A missing key and a JSON null both give null without going through the exception
            // path.
            if (jsonObject.isNull(name)) return null
            jsonObject.getString(name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Проверка. Содержится ли такой ключ в списке.
     * (getString, проверка на нал и так далее вроде как уже имеет это, но она всегда кидает ошибку)
     *
     * @param name Ключ параметра.
     * @return [Boolean]
     */
    fun has(name: String): Boolean {
        return jsonObject.has(name)
    }

    /**
     * Показывает список из ключей.
     *
     * @return [Iterator<String>]
     */
    fun keys(): Iterator<String> = jsonObject.keys()

    /**
     * Кладет значение параметра типа BigDecimal?. Берет ключ [name] и значение на его основе [value]: [BigDecimal]
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param value Cумма
     * @return [JSObject]
     */
    fun putBigDecimal(name: String, value: BigDecimal?): JSObject {
        // The value is stored as its string form, so the BigDecimal constructor in getBigDecimal
        // can read it back with the same scale. For example, 1.50 is written as "1.50".
        value?.let { jsonObject.put(name, it.toString()) }
        return this
    }

    /**
     * Кладет значение параметра типа Boolean?. Берет ключ [name] и значение на его основе [value]: [Boolean]
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param value Значение
     * @return [JSObject]
     */
    fun putBoolean(name: String, value: Boolean?): JSObject {
        // A null value leaves any existing entry for this key untouched and does not remove it.
        value?.let { jsonObject.put(name, value) }
        return this
    }

    fun putDate(name: String, value: Date?, dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss"): JSObject {
        // The value is written through putString with the same default format that getDate reads,
        // so the default put and get pair round-trips.
        value?.let { putString(name, Dates.format(value, dateFormat))  }
        return this
    }

    /**
     * Кладет значение параметра типа double?. Берет ключ [name] и значение на его основе [value]: [Double]
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param value Значение
     * @return [JSObject]
     */
    fun putDouble(name: String, value: Double?): JSObject {
        value?.let { jsonObject.put(name, value) }
        return this
    }

    /**
     * Кладет значение параметра типа float?. Берет ключ [name] и значение на его основе [value]: [Float]
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param value Значение
     * @return [JSObject]
     */
    fun putFloat(name: String, value: Float?): JSObject {
        value?.let { jsonObject.put(name, value) }
        return this
    }

    /**
     * Кладет значение параметра типа int?. Берет ключ [name] и значение на его основе [value]: [Int]
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param value Значение
     * @return [JSObject]
     */
    fun putInt(name: String, value: Int?): JSObject {
        value?.let { jsonObject.put(name, value) }
        return this
    }

    /**
     * Кладет значение параметра типа int array?. Берет ключ [name] и значение на его основе [items]: [List<Int>]
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param items Массив параметров
     * @return [JSObject]
     */
    fun putIntArray(name: String, items: List<Int>): JSObject {
        return putArray(name, items)
    }

    fun putJSArray(name: String, jsArray: JSArray?): JSObject {
        // The array is re-parsed from its text, so later changes to jsArray do not affect this
        // object.
        jsArray?.let { jsonObject.put(name, JSONArray(it.toString())) }
        return this
    }

    /**
     * Кладет значение параметра типа JSObject. Берет ключ [name] и значение на его основе [obj]: [JSObject]
     * (обертка для json)
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param obj Объект
     * @return [JSObject]
     */
    fun putJSObject(name: String, obj: JSObject?): JSObject {
        // The same underlying JSONObject instance is stored, so later puts on obj appear inside
        // this object too.
        obj?.let { jsonObject.put(name, obj.jsonObject) }
        return this
    }

    /**
     * Кладет значение параметра типа long?. Берет ключ [name] и значение на его основе [value]: [Long]
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param value Значение
     * @return [JSObject]
     */
    fun putLong(name: String, value: Long?): JSObject {
        value?.let { jsonObject.put(name, value) }
        return this
    }

    /**
     * Кладет map строковых значений по ключу [name]. Null-значения пропускаются.
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param map Значения
     * @return [JSObject]
     */
    fun putMapString(name: String, map: Map<String, String>): JSObject {
        val mapToPut = JSONObject()
        map.forEach { entry ->
            val value = entry.value
            // Map<String, String> cannot hold null values, so this null check never skips
            // anything.
            value?.let { mapToPut.put(entry.key, it) }
        }
        // The key is always written, even for an empty map, and it replaces any earlier value.
        jsonObject.put(name, mapToPut)
        return this
    }

    /**
     * Кладет значение параметра типа object?. Берет ключ [name] и значение на его основе [value]: [T]
     * Принадлежит к типу дженериков JSConvertible? А он не обязательный, можно пустым впихнуть.
     * значения из [value] записывается через функцию toJSObject
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param value Объект
     * @return [JSObject]
     */
    fun <T : JSConvertible> putObject(name: String, value: T? = null): JSObject {
        value?.let { jsonObject.put(name, value.toJSObject().jsonObject) }
        return this
    }

    /**
     * Тоже самое что [putObject], только под список [items]:
     * просто собирает все в массив, вбрасывает, возвращает тп
     *
     * @param name Ключ параметра.
     * @param items Список объектов
     * @return [JSObject]
     */
    fun <E : JSConvertible> putObjectArray(name: String, items: List<E>?): JSObject {
        // For null or empty items an empty array is still written, unlike putArray, which writes
        // nothing for null.
        val jsonArray = JSONArray()
        items?.let {
            for (item in it) {
                jsonArray.put(item.toJSObject().jsonObject)
            }
        }
        jsonObject.put(name, jsonArray)
        return this
    }

    /**
     * Кладет значение параметра типа String?. Берет ключ [name] и значение на его основе [value]: [String]
     * также принимает null и [value].isBlank, просто не используется в дальнейшем.
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера
     *
     * @param name Ключ параметра.
     * @param value Значение
     * @return [JSObject]
     */
    fun putString(name: String, value: String?): JSObject {
        // Blank strings are not written. A value of "" or "  " reads back as missing, and any
        // earlier value is kept.
        value?.let { if (!value.isBlank()) jsonObject.put(name, value) }
        return this
    }

    /**
     * Кладет значение параметра типа string array?.
     * Берет ключ [name] и значение на его основе [items]: [List<String>]
     * В качестве результата возвращает JSObject, что, в принципе, позволяет оставить данный метод в последней строчке билдера.
     *
     * @param name Ключ параметра.
     * @param items Массив параметров
     * @return [JSObject]
     */
    fun putStringArray(name: String, items: List<String>): JSObject {
        return putArray(name, items)
    }

    private fun <T> putArray(name: String, items: List<T>?): JSObject {
        // Null items leave the key unset. An empty list writes an empty array.
        items?.let {
            val array = JSONArray()
            for (item in it) {
                array.put(item)
            }
            jsonObject.put(name, array)
        }
        return this
    }

    /**
     * Возвращает json в виде строки
     *
     * @return [String]
     */
    override fun toString(): String {
        return jsonObject.toString()
    }

    /**
     * Exceptions from block become null. Because the function is inline, a return inside block
     * leaves the calling function.
     */
    private inline fun <R> tryOrNull(block: () -> R): R? = try {
        block()
    } catch (e: Exception) {
        null
    }
}
