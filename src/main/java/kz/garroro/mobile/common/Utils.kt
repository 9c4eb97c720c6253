/*
 * Generic helpers for null checks, membership, exception swallowing, size conversion and map
 * merging.
 */
package kz.garroro.mobile.common

fun <T, R> checkNotNull(first: T?, second: R?): Pair<T, R>? {
    if (first == null || second == null) return null
    return first to second
}

fun <T, R, U> checkNotNull(first: T?, second: R?, third: U?): Triple<T, R, U>? {
    if (first == null || second == null || third == null) return null
    return Triple(first, second, third)
}

fun Long?.isGreaterTo(value: Long?): Boolean {
    if (this == null) return false
    // A null argument counts as 0, so 5L.isGreaterTo(null) is true; a null receiver always gives
    // false.
    return this > (value ?: 0)
}

fun <T> T.isIn(vararg values: T) : Boolean {
    return values.contains(this)
}

fun <T> tryOrNull(block: () -> T) = try {
    block()
} catch (e: Throwable) {
    null
}

/**
 * Widening to Long before multiplying keeps large values from overflowing; 3 gives 3145728.
 */
fun Int.mbToBytes() = toLong() * 1024 * 1024

inline fun <T> Array<out T>.sumByLong(selector: (T) -> Long): Long {
    return this.map(selector).sum()
}

fun <T, R> uniteMap(firstMap: Map<T, R?>?, secondMap: Map<T, R?>?) : Map<T, R?> {
    val result = mutableMapOf<T, R?>()
    // The second map is applied last, so on a duplicate key its value wins, even when that value
    // is null.
    firstMap?.let(result::putAll)
    secondMap?.let(result::putAll)

    return result.toMap()
}
