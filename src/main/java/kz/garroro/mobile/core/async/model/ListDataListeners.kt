/*
 * Keeps a lock-guarded registry of ListDataListener objects and pushes each ListData event to
 * them. Delivery runs on a snapshot copy with the lock released. Afterwards, listeners whose
 * delivery reported failure are pruned from the shared list.
 */
package kz.garroro.mobile.core.async.model

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class ListDataListeners<T>(capacity: Int = 8) {

    private val list: ArrayList<ListDataListener<T>> = ArrayList(capacity)

    private val lock = ReentrantLock()

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "use listen with Disposable instead"
    )
    /**
     * Skips a listener that is already present, so adding it twice does not double its deliveries.
     * The listen method performs no such check.
     */
    fun add(listener: ListDataListener<T>) = lock.withLock {
        if (!list.contains(listener)) {
            list.add(listener)
        }
    }

    fun fireDataChanged(event: ListData<T>) {
        val list: MutableList<ListDataListener<T>> = ArrayList()
        lock.withLock { list.addAll(this.list) }
        // listeners that could not be notified (receiver gone) stay in the copy and are dropped
        list.remove { listener ->
            listener.fireDataChanged(event)
        }
        // Only listeners still left in the copy are removed from the shared list, so listeners
        // registered during delivery are kept.
        lock.withLock {
            for (l in list) this.list.remove(l)
        }
    }

    fun listen(actor: Actor, callback: (ListData<T>) -> Unit): Disposable {
        val listener = object : ListDataListener<T>(actor) {
            override fun onDataChanged(data: ListData<T>) {
                callback(data)
            }
        }
        lock.withLock { list += listener }
        // The caller never sees the wrapper object, so disposing this handle is the only way to
        // unregister it.
        return Disposable.create { lock.withLock { list.remove(listener) } }
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "use Disposable dispose instead"
    )
    fun remove(listener: ListDataListener<T>) {
        lock.withLock { list.remove(listener) }
    }

}
