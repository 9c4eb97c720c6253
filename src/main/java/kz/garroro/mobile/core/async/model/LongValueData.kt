/*
 * Wraps a possibly null value together with its load state; only Failed also carries an
 * AsyncError.
 */
package kz.garroro.mobile.core.async.model

sealed class LongValueData<out T> {
    abstract val value: T?

    data class Loading<T>(override val value: T?) : LongValueData<T>()

    data class Loaded<T>(override val value: T?) : LongValueData<T>()

    data class Failed<T>(override val value: T?, val error: AsyncError) : LongValueData<T>()

    data class LoadingMore<T>(override val value: T?) : LongValueData<T>()
}
