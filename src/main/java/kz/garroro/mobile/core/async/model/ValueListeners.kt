/*
 * Broadcasts plain events to listeners, each delivered on its own Actor. Unlike ValueDataMutable
 * it keeps no current value, so a listener sees only events fired after it registers. The list is
 * copied under the lock, listeners are notified outside it, and those whose Actor is gone are then
 * removed.
 */
package kz.garroro.mobile.core.async.model

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.remove
import kz.garroro.mobile.core.Actor

class ValueListeners<T>(capacity: Int = 16) {
    private val list = ArrayList<ValueListener<T>>(capacity)
    private val lock = ReentrantLock()

    @Deprecated("use listen with Disposable instead")
    fun add(listener: ValueListener<T>) {
        lock.withLock {
            // Duplicate adds are ignored; listen has no such check, so each call adds a new
            // listener.
            if (!list.contains(listener)) {
                list.add(listener)
            }
        }
    }

    fun fireValueChanged(event: T) {
        val list = ArrayList<ValueListener<T>>()
        lock.withLock {
            list.addAll(this.list)
        }
        // Listeners that could not be notified (receiver gone) stay in the copy and are dropped below
        list.remove { listener ->
            listener.fireValueChanged(event)
        }
        // Removing a listener that is already gone from the live list does nothing.
        lock.withLock {
            list.forEach(this.list::remove)
        }
    }

    fun listen(actor: Actor, callback: (T) -> Unit): Disposable {
        val listener = object : ValueListener<T>(actor) {
            override fun onValueChanged(value: T) {
                return callback(value)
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

    @Deprecated("use Disposable dispose instead")
    fun remove(listener: ValueListener<T>) {
        lock.withLock {
            list.remove(listener)
        }
    }
}
