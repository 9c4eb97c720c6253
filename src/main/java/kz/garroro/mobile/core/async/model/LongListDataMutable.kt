/*
 * Holds a LongListData value and pushes each new value to observers kept in one list, delivering
 * it through each observer's actor. The data setter routes writes to the inner Observable, and
 * readers reach that same object read-only through observable. One ReentrantLock guards both the
 * value and the list. An observer whose actor has been collected is dropped on the next change.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class LongListDataMutable<T>(
    data: LongListData<T> = LongListData.Loading(emptyList()),
    capacity: Int = 8
) {

    val observable: LongListDataObservable<T> = Observable(data, capacity)

    /**
     * The setter's cast always succeeds because observable is always created as an Observable.
     * Every assignment notifies observers, even when the new value equals the old one.
     */
    var data: LongListData<T>
        get() =
            observable.data

        set(value) {
            (observable as Observable).fireDataChanged(value)
        }

    private inner class Observable(
        data: LongListData<T>,
        capacity: Int
    ) : LongListDataObservable<T> {
        private var dataValue = data
        private val list = ArrayList<LongListDataObserver<T>>(capacity)
        private val lock = ReentrantLock()

        override fun addObserver(observer: LongListDataObserver<T>?) {
            // A null or already registered observer is ignored. A new observer gets the current
            // value at once, and that value is sent after the lock is released.
            val data = lock.withLock {
                if (observer != null && !list.contains(observer)) {
                    list.add(observer)
                    dataValue
                } else
                    null
            }
            if (data != null && observer != null)
                observer.fireDataChanged(data)
        }

        fun fireDataChanged(data: LongListData<T>) {
            // Notify a snapshot taken under the lock; observers left in it afterwards are unregistered.
            val toRemove = ArrayList<LongListDataObserver<T>>().also {
                lock.withLock {
                    dataValue = data
                    it.addAll(list)
                }
            }
            toRemove.remove { it.fireDataChanged(data) }
            // The list may have changed while observers were being notified, so removal takes the
            // lock again and only touches observers from the snapshot.
            lock.withLock {
                toRemove.forEach { list.remove(it) }
            }
        }

        override val data: LongListData<T>
            get() = lock.withLock { dataValue }

        override fun observe(actor: Actor, callback: (LongListData<T>) -> Unit): Disposable {
            val observer = object : LongListDataObserver<T>(actor) {
                override fun onChanged(data: LongListData<T>) {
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

        override fun removeObserver(observer: LongListDataObserver<T>?) {
            if (observer != null) {
                lock.withLock {
                    list.remove(observer)
                }
            }
        }
    }
}
