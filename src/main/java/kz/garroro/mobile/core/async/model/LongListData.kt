/*
 * Models the load state of a long list, where each variant carries the items known so far and
 * Failed also carries the error. map and copy replace the items but keep the variant.
 */
package kz.garroro.mobile.core.async.model

sealed class LongListData<out T> {

    abstract val items: List<T>

    data class Loading<out T>(override val items: List<T>) : LongListData<T>()
    data class LoadingMore<out T>(override val items: List<T>) : LongListData<T>()
    data class Loaded<out T>(override val items: List<T>) : LongListData<T>()
    data class Failed<out T>(override val items: List<T>, val error: AsyncError) : LongListData<T>()

    /**
     * Keeps the variant and the error: Failed([1, 2], e).map { it * 10 } gives Failed([10, 20],
     * e).
     */
    fun <U> map(transform: (T) -> U): LongListData<U> {
        return when (this) {
            is Loading -> Loading(items.map(transform))
            is LoadingMore -> LoadingMore(items.map(transform))
            is Loaded -> Loaded(items.map(transform))
            is Failed -> Failed(items.map(transform), error)
        }
    }

    /**
     * Gives the same variant with the given items, which need not derive from the current ones.
     */
    fun <U> copy(items: List<U>): LongListData<U> {
        return when (this) {
            is Loading -> Loading(items)
            is LoadingMore -> LoadingMore(items)
            is Loaded -> Loaded(items)
            is Failed -> Failed(items, error)
        }
    }
}
