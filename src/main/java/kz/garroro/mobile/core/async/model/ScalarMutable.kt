/*
 * Holds a value that can be read and replaced, and tells the registered ScalarObserver instances
 * each time it is replaced. The writable side exposes data and hands out the read-only observable.
 * The private implementation of that observable keeps its observers in a list guarded by a
 * ReentrantLock. Writing data stores the new value under the lock and copies the list. It then
 * notifies the observers outside the lock and drops each observer whose delivery returned false.
 */
package kz.garroro.mobile.core.async.model

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.contains
import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class ScalarMutable<T> (
    data: T,
    capacity: Int = 8
) {

    val observable: ScalarObservable<T> = Observable(data, capacity)

    /**
     * Clears every observer, but the value can still be read and written afterwards.
     */
    fun dispose() {
        (observable as Observable).dispose()
    }

    var data: T
        get() = observable.data
        set(value) { (observable as Observable).fireDataChanged(value) }

    private inner class Observable(
        data: T,
        capacity: Int
    ): ScalarObservable<T> {

        val list = ArrayList<ObserverWrap<ScalarObserver<in T>>>(capacity)
        val lock = ReentrantLock()
        private var dataValue = data

        fun dispose() = lock.withLock { list.clear() }

        /**
         * This method does not deliver the current value on subscription, unlike addObserver, so
         * the callback first runs on the next write. Errors are ignored, and each call adds a new
         * entry.
         */
        override fun observe(actor: Actor, callback: (T) -> Unit): Disposable {

            val holder: ObserverWrap<ScalarObserver<in T>> = ObserverWrap(object : ScalarObserver<T>(actor) {
                override fun onChanged(data: T) = callback(data)
                override fun onError(error: AsyncError) {}
            }, true)

            lock.withLock { list.add(holder) }

            return Disposable.create {
                lock.withLock { list.remove(holder) }
            }

        }

        @Deprecated("use observe with Disposable instead")
        override fun addObserver(observer: ScalarObserver<in T>?, immediate: Boolean) {
            // The value is captured under the same lock as the add, so the new observer gets the
            // value that was current when it registered. Delivery happens outside the lock.
            val dataCopy =
                lock.withLock {
                    // If the observer is null or already registered, nothing is added and nothing
                    // is delivered.
                    if (observer != null && !list.contains { it.observer == observer }) {
                        list.add(ObserverWrap(observer, immediate))
                        dataValue
                    } else {
                        null
                    }
                }                ?: return

            observer?.fireDataChanged(dataCopy, immediate)

        }

        @Deprecated(message = "use Disposable dispose instead")
        override fun removeObserver(observer: ScalarObserver<in T>?) {
            if (observer == null) return
            lock.withLock {
                list.remove { it.observer == observer }
            }
        }

        fun fireDataChanged(data: T) {

            // The list is copied so that no observer is invoked while the lock is held.
            val list = ArrayList<ObserverWrap<ScalarObserver<in T>>>()
            lock.withLock {
                dataValue = data
                list.addAll(this.list)
            }

            // After this step the copy keeps only the observers whose delivery returned false, for
            // example because their actor was collected.
            list.remove { it.observer.fireDataChanged(data, it.immediate) }

            // Those failed observers are then removed from the live list.
            lock.withLock { list.forEach { l -> this.list.remove { it.observer == l.observer } } }

        }

        override val data: T
            get() = lock.withLock { dataValue }

    }

}
