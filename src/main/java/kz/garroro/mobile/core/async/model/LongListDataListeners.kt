/*
 * Keeps a lock-guarded list of long list data listeners and broadcasts state changes to them.
 * Listeners join through listen, which returns a Disposable that removes them, or through the
 * deprecated add and remove.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LongListDataListeners<T> constructor(capacity: Int = 16) {

    private val list = ArrayList<LongListDataListener<T>>(capacity)
    private val lock = ReentrantLock()

    @Deprecated("use listen with Disposable instead")
    fun add(listener: LongListDataListener<T>) {
        lock.withLock {
            // Duplicates are ignored, so a listener added twice needs only one remove.
            if (list.contains(listener).not()) {
                list.add(listener)
            }
        }
    }

    @Deprecated("use Disposable dispose instead")
    fun remove(listener: LongListDataListener<T>) {
        lock.withLock {
            list.remove(listener)
        }
    }

    fun fireDataChanged(event: LongListData<T>) {
        val cloned = ArrayList<LongListDataListener<T>>()

        // The list is copied under the lock and fired without it, so callbacks never run while the
        // lock is held.
        lock.withLock {
            cloned.addAll(list)
        }

        // Each listener's fireDataChanged serves as the predicate for the common remove helper,
        // and any listener still in cloned afterwards is dropped from list below.
        cloned.remove {
            it.fireDataChanged(event)
        }

        lock.withLock {
            cloned.forEach {
                list.remove(it)
            }
        }
    }

    fun listen(actor: Actor, callback: (LongListData<T>) -> Unit): Disposable {
        val listener = object : LongListDataListener<T>(actor) {
            override fun onDataChanged(data: LongListData<T>) {
                callback(data)
            }
        }
        lock.withLock {
            list.add(listener)
        }
        return Disposable.create {
            lock.withLock {
                list.remove(listener)
            }
        }
    }
}
