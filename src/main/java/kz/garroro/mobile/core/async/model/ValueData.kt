/*
 * Tags a value with its load state: loading, loaded, or failed with an AsyncError attached.
 */
package kz.garroro.mobile.core.async.model

sealed class ValueData<out T> {
    abstract val value: T

    data class Loading<T>(override val value: T) : ValueData<T>()
    data class Loaded<T>(override val value: T) : ValueData<T>()
    data class Failed<T>(override val value: T, val error: AsyncError) : ValueData<T>()
}
