/*
 * A list of items tagged with a load state: loading, loaded, or failed with an AsyncError that
 * keeps whatever items it had. The copy, filter and map functions rebuild the same state around
 * new items and carry the error over for Failed, while status reduces the state to a plain enum.
 */
package kz.garroro.mobile.core.async.model

sealed class ListData<T> {

    abstract val items: List<T>

    /**
     * The item type may change. For example, Failed(listOf(1), e).copy(listOf("a")) gives
     * Failed(listOf("a"), e).
     */
    fun <U> copy(items: List<U>) = when (this) {
        is Loading -> Loading(items)
        is Loaded -> Loaded(items)
        is Failed -> Failed(items, error)
    }

    fun filter(predicate: (T) -> Boolean) = when(this) {
        is Loading -> Loading(items.filter(predicate))
        is Loaded -> Loaded(items.filter(predicate))
        is Failed -> Failed(items.filter(predicate), error)
    }

    val status get() = when (this) {
        is Loading -> ListDataLoadStatus.Loading
        is Loaded -> ListDataLoadStatus.Loaded
        is Failed -> ListDataLoadStatus.Failed
    }

    fun <U> map(transform: (T) -> U) = when(this) {
        is Loading -> Loading(items.map(transform))
        is Loaded -> Loaded(items.map(transform))
        is Failed -> Failed(items.map(transform), error)
    }

    data class Loading<T>(override val items: List<T>): ListData<T>()

    data class Loaded<T>(override val items: List<T>): ListData<T>()

    data class Failed<T>(override val items: List<T>, val error: AsyncError): ListData<T>()

    enum class ListDataLoadStatus {
        Loading, Loaded, Failed
    }

}
