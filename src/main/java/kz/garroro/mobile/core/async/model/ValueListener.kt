/*
 * Same weak-Actor pattern as ValueDataObserver but for plain values: onValueChanged is scheduled
 * on the Actor, and false means the Actor is gone.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

abstract class ValueListener<in T>(receiver: Actor) {
    private val receiverRef = WeakReference(receiver)

    fun fireValueChanged(value: T): Boolean {
        return receiverRef.get()?.let { receiver ->
            receiver.schedule {
                onValueChanged(value)
            }
        } ?: false
    }

    abstract fun onValueChanged(value: T)
}
