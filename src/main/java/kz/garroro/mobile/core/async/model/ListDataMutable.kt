/*
 * Owns the current ListData and exposes it read-only through an inner observable. Assigning data
 * stores the value and notifies the registered observers. Registry changes and reads share one
 * lock. Notification runs on a copy of the observers, taken in the same locked step as the store.
 * By default, the list starts as Loading with no items.
 */
package kz.garroro.mobile.core.async.model

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class ListDataMutable<T>(
    data: ListData<T> = ListData.Loading(emptyList()),
    capacity: Int = 8
) {

    val observable: ListDataObservable<T> = Observable(data, capacity)

    /**
     * The setter casts observable back to the inner class. The cast holds because observable is
     * only ever created as Observable here.
     */
    var data: ListData<T>
        get() = observable.data
        set(value) {
            (observable as ListDataMutable<T>.Observable).fireDataChanged(value)
        }

    inner class Observable(
        data: ListData<T>,
        capacity: Int
    ) : ListDataObservable<T> {

        private var dataValue = data

        val list: ArrayList<ListDataObserver<T>> = ArrayList(capacity)

        val lock = ReentrantLock()

        @Deprecated(
            level = DeprecationLevel.WARNING,
            message = "use observe with Disposable instead"
        )
        override fun addObserver(observer: ListDataObserver<T>?) {
            // Only a newly added observer receives the current value, delivered after the lock is
            // released. A null or duplicate observer gets nothing.
            val data: ListData<T>? = lock.withLock {
                if (observer != null && !list.contains(observer)) {
                    list.add(observer)
                    dataValue
                } else null
            }
            if (observer != null) data?.let(observer::fireDataChanged)
        }

        fun fireDataChanged(data: ListData<T>) {
            val list: MutableList<ListDataObserver<T>> = ArrayList()
            lock.withLock {
                // The value is stored in the same locked step as the snapshot, so an observer
                // added afterwards through addObserver receives this value and not an older one.
                dataValue = data
                list.addAll(this.list)
            }
            // observers that could not be notified (receiver gone) stay in the copy and are dropped
            list.remove { observer -> observer.fireDataChanged(data) }
            lock.withLock { for (l in list) this.list.remove(l) }
        }

        override val data: ListData<T>
            get() = lock.withLock { dataValue }

        override fun observe(actor: Actor, callback: (ListData<T>) -> Unit): Disposable {
            val observer = object : ListDataObserver<T>(actor) {
                override fun onChanged(data: ListData<T>) {
                    callback(data)
                }
            }
            // Unlike addObserver, this neither checks for duplicates nor pushes the current value.
            // The callback first runs on the next fireDataChanged.
            lock.withLock { list += observer }
            return Disposable.create { lock.withLock { list.remove(observer) } }
        }

        @Deprecated(
            level = DeprecationLevel.WARNING,
            message = "use Disposable dispose instead"
        )
        override fun removeObserver(observer: ListDataObserver<T>?) {
            if (observer != null) {
                lock.withLock { list.remove(observer) }
            }
        }

    }

}
