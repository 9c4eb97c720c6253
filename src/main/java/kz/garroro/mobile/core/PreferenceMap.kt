/*
 * Keeps a named private SharedPreferences file behind an in-memory ConcurrentHashMap cache of
 * typed values. Each getter loads a key from storage on its first read and serves later reads from
 * the cache. Each put updates the cache, then saves the value with an asynchronous apply(). Byte
 * arrays are stored as strings through Base64Converter. The transient pair skips the cache and
 * goes to storage on every call.
 */
package kz.garroro.mobile.core

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap
import kz.garroro.mobile.utils.Base64Converter

internal class PreferenceMap(context: Context, preferencesName: String) {

    /**
     * Wrapping lets a null result, such as an absent string or byte array, sit in the
     * ConcurrentHashMap, which rejects null values; a Holder with null still counts as loaded, so
     * storage is not read again.
     */
    private data class Holder(
        var value: Any?)

    private val preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    private val preferencesMap: MutableMap<String, Holder> = ConcurrentHashMap()

    fun clear() {
        preferencesMap.clear()
        preferences.edit().clear().apply()
    }

    operator fun contains(key: String): Boolean {
        // Asks storage, not the cache, so keys written by putTransientByteArray are found too.
        return preferences.contains(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // The first read caches whatever storage returns, including the default for a missing key,
        // so getInt("k", 5) then getInt("k", 7) on an absent key both return 5.
        if (preferencesMap[key] == null) {
            preferencesMap[key] = Holder(preferences.getBoolean(key, defaultValue))
        }
        val value = preferencesMap[key]?.value
        // A cached value of another type, left by a different kind of put under this key, gives
        // the default instead of a cast failure.
        return if (value is Boolean) value else defaultValue
    }

    fun getByteArray(key: String): ByteArray? {
        if (preferencesMap[key] == null) {
            val store = preferences.getString(key, null)
            // A missing key caches null, so later calls return null without another lookup.
            preferencesMap[key] = Holder(if (store != null) Base64Converter.toBase64(store) else null)
        }
        val value = preferencesMap[key]?.value
        return value as? ByteArray
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        if (preferencesMap[key] == null) {
            preferencesMap[key] = Holder(preferences.getInt(key, defaultValue))
        }
        val value = preferencesMap[key]?.value
        return if (value is Int) value else defaultValue
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        if (preferencesMap[key] == null) {
            preferencesMap[key] = Holder(preferences.getLong(key, defaultValue))
        }
        val value = preferencesMap[key]?.value
        return if (value is Long) value else defaultValue
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        if (preferencesMap[key] == null) {
            preferencesMap[key] = Holder(preferences.getString(key, defaultValue))
        }
        val value = preferencesMap[key]?.value
        return value as? String ?: defaultValue
    }

    /**
     * Returns object written by [putTransientByteArray].
     *
     * @param key required item key
     * @return item
     */
    fun getTransientByteArray(key: String): ByteArray? {
        // Every call decodes again from storage, so nothing is kept in memory.
        val store = preferences.getString(key, null)
        return if (store != null) Base64Converter.toBase64(store) else null
    }

    fun putBoolean(key: String, value: Boolean) {
        // The cache is set before the asynchronous apply(), so reads in this process see the new
        // value at once.
        preferencesMap[key] = Holder(value)
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putByteArray(key: String, value: ByteArray?) {
        preferencesMap[key] = Holder(value)

        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, Base64Converter.toString(value)).apply()
        }
    }

    fun putInt(key: String, value: Int) {
        preferencesMap[key] = Holder(value)
        preferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        preferencesMap[key] = Holder(value)
        preferences.edit().putLong(key, value).apply()
    }

    fun putString(key: String, value: String?) {
        preferencesMap[key] = Holder(value)

        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, value).apply()
        }
    }

    /**
     * Saves object in preferences without keeping it in memory.
     * It can be removed with [remove] key, or [clear] all.
     *
     * @param key required item key
     * @param value required item value
     */
    fun putTransientByteArray(key: String, value: ByteArray?) {
        // The cache is not touched, so an entry cached earlier by putByteArray under this key
        // keeps being returned by getByteArray.
        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, Base64Converter.toString(value)).apply()
        }
    }

    fun remove(key: String) {
        preferencesMap.remove(key)
        preferences.edit().remove(key).apply()
    }

}
