/*
 * Predicate helpers for iterables: a match test, and in-place removal through the iterator of
 * every matching element or only the first.
 */
package kz.garroro.mobile.common

fun <T> Iterable<T>.contains(predicate: (T) -> Boolean): Boolean = firstOrNull(predicate) != null

fun <T> MutableIterable<T>.remove(predicate: (T) -> Boolean) {
    this.iterator().run {
        while(hasNext()) {
            if (predicate(next())) remove()
        }
    }
}

/**
 * Stops after the first removal. Returns false when no element matched.
 */
fun <T> MutableIterable<T>.removeFirst(predicate: (T) -> Boolean): Boolean {
    this.iterator().run {
        while(hasNext()) {
            if (predicate(next())) {
                remove()
                return true
            }
        }
    }
    return false
}
