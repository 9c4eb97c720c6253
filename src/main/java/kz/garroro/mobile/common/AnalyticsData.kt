package kz.garroro.mobile.common

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import java.util.Collections

/**
 * Read-only view over a copy of the given map, so changes to the caller's map never show here.
 */
class AnalyticsData(params: Map<String, String>) : KParcelable, Iterable<Map.Entry<String, String>> {
    private val params: Map<String, String> = Collections.unmodifiableMap(params.toMap())

    constructor(vararg pairs: Pair<String, String>) : this(mapOf(*pairs))

    /**
     * On a duplicate key the existing entry wins, because the right-hand map of + overrides the
     * left.
     */
    fun addAll(vararg pairs: Pair<String, String>) = AnalyticsData(pairs.toMap() + params)

    operator fun get(key: String) = params[key]

    fun isEmpty(): Boolean = params.isEmpty()

    override fun iterator(): Iterator<Map.Entry<String, String>> = params.iterator()

    /**
     * Layout is a count, then key and value alternately; createFromParcel must read in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(params.size)
        for ((key, value) in params) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalyticsData> {
            override fun createFromParcel(source: Parcel): AnalyticsData {
                val count = source.readInt()
                // Capacity of twice the count keeps the map below the default load factor while
                // filling.
                val map = HashMap<String, String?>(count * 2)
                for (i in 0 until count) {
                    // A null key means the parcel does not match the written layout, so reading
                    // stops with an error.
                    val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                    // values are stored as read, null included
                    map[key] = source.readString()
                }
                @Suppress("UNCHECKED_CAST")
                return AnalyticsData(map as Map<String, String>)
            }

            override fun newArray(size: Int): Array<AnalyticsData?> = arrayOfNulls(size)
        }
    }
}
