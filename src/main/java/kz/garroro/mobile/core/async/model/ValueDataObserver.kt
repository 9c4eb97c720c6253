/*
 * Observer that holds its Actor only weakly and runs onChanged through the Actor's schedule;
 * fireDataChanged returns false once the Actor is gone.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

abstract class ValueDataObserver<in T>(receiver: Actor) {
    private val receiverRef = WeakReference(receiver)

    fun fireDataChanged(data: ValueData<T>): Boolean {
        return receiverRef.get()?.let { receiver ->
            receiver.schedule {
                onChanged(data)
            }
        } ?: false
    }

    abstract fun onChanged(data: ValueData<T>)
}
