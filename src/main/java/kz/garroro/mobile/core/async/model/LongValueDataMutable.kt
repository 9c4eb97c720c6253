/*
 * Holds a LongValueData value behind a ReentrantLock and pushes each new value to observers, each
 * one run through its own actor. Writes go through the data setter to the inner Observable, while
 * readers use observable. The list is typed with in T, so an observer typed for a supertype of T
 * is also accepted.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class LongValueDataMutable<T>(
    data: LongValueData<T>,
    capacity: Int = 8
) {

    val observable: LongValueDataObservable<T> = Observable(data, capacity)

    var data: LongValueData<T>
        get() =
            observable.data

        set(value) {
            (observable as Observable).fireDataChanged(value)
        }

    private inner class Observable(
        data: LongValueData<T>,
        capacity: Int
    ) : LongValueDataObservable<T> {
        private var dataValue = data
        private val list = ArrayList<LongValueDataObserver<in T>>(capacity)
        private val lock = ReentrantLock()

        override fun addObserver(observer: LongValueDataObserver<in T>) {
            // Unlike the list version, the observer here is non-null. A duplicate is ignored, and
            // a new observer gets the current value at once, sent outside the lock.
            val data = lock.withLock {
                if (!list.contains(observer)) {
                    list.add(observer)
                    dataValue
                } else
                    null
            }
            if (data != null)
                observer.fireDataChanged(data)
        }

        fun fireDataChanged(data: LongValueData<T>) {
            // Notify a snapshot taken under the lock; observers left in it afterwards are unregistered.
            val toRemove = ArrayList<LongValueDataObserver<in T>>().also {
                lock.withLock {
                    dataValue = data
                    it.addAll(list)
                }
            }
            // Each observer is scheduled outside the lock, so the lock is never held while calling
            // into an actor.
            toRemove.remove { it.fireDataChanged(data) }
            lock.withLock {
                toRemove.forEach { list.remove(it) }
            }
        }

        override val data: LongValueData<T>
            get() = lock.withLock { dataValue }

        /**
         * The callback does not receive the current value on subscription, only values set
         * afterwards. Disposing removes the wrapper under the lock.
         */
        override fun observe(actor: Actor, callback: (LongValueData<T>) -> Unit): Disposable {
            val observer = object : LongValueDataObserver<T>(actor) {
                override fun onChanged(data: LongValueData<T>) {
                    callback(data)
                }
            }
            lock.withLock {
                list.add(observer)
            }
            return Disposable.create {
                lock.withLock {
                    list.remove(observer)
                }
            }
        }

        override fun removeObserver(observer: LongValueDataObserver<in T>) {
            lock.withLock { list.remove(observer) }
        }
    }
}
