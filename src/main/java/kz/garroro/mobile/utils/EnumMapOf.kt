package kz.garroro.mobile.utils

import java.util.EnumMap

/**
 * Creates a new enum map with the given key-value pairs.
 */
inline fun <reified T : Enum<T>, V> enumMapOf(vararg pairs: Pair<T, V>): Map<T, V> {
    // Keys iterate in enum declaration order; a repeated key keeps its last value.
    val map = EnumMap<T, V>(T::class.java)
    pairs.forEach { map[it.first] = it.second }
    return map
}
