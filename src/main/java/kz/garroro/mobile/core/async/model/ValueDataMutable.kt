/*
 * Holds a ValueData and pushes each new one to observers. setData is the write path into the inner
 * Observable, which callers see only as a ValueDataObservable. One ReentrantLock guards the
 * current value and the observer list, and notifications run outside it from a snapshot.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class ValueDataMutable<T>(data: ValueData<T>, capacity: Int = 8) {
    val observable: ValueDataObservable<T> = Observable(data, capacity)
    val data: ValueData<T> get() = observable.data

    /**
     * The cast always holds because observable is built as the inner Observable just above.
     */
    fun setData(value: ValueData<T>) {
        (observable as Observable).fireDataChanged(value)
    }

    private inner class Observable(data: ValueData<T>, capacity: Int)
        : ValueDataObservable<T> {

        private var dataValue: ValueData<T> = data
        val list = ArrayList<ValueDataObserver<T>>(capacity)
        val lock = ReentrantLock()

        override fun addObserver(observer: ValueDataObserver<T>) {
            // Stays null for an observer that is already registered, so a duplicate add neither
            // registers it again nor replays the current value.
            var data: ValueData<T>? = null
            lock.withLock {
                if (!list.contains(observer)) {
                    list.add(observer)
                    data = dataValue
                }
            }
            // Delivered outside the lock, with the value that was current at registration.
            data?.let {
                observer.fireDataChanged(it)
            }
        }

        fun fireDataChanged(data: ValueData<T>) {
            val list = ArrayList<ValueDataObserver<T>>()
            lock.withLock {
                dataValue = data
                list.addAll(this.list)
            }
            // Observers that could not be notified (receiver gone) stay in the copy and are dropped below
            list.remove { observer ->
                observer.fireDataChanged(data)
            }
            // Removes each leftover observer from the live list; if one was already removed,
            // remove does nothing.
            lock.withLock {
                list.forEach(this.list::remove)
            }
        }

        override val data: ValueData<T>
            get() = lock.withLock { dataValue }

        override fun observe(actor: Actor, callback: (ValueData<T>) -> Unit): Disposable {
            val observer = object : ValueDataObserver<T>(actor) {
                override fun onChanged(data: ValueData<T>) {
                    return callback(data)
                }
            }
            // Unlike addObserver, there is no duplicate check and no immediate delivery, so the
            // first callback comes on the next setData.
            lock.withLock {
                list.add(observer)
            }
            return Disposable.create {
                lock.withLock {
                    list.remove(observer)
                }
            }
        }

        override fun removeObserver(observer: ValueDataObserver<T>) {
            lock.withLock {
                list.remove(observer)
            }
        }
    }
}
