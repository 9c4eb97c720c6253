/*
 * Holds its receiving Actor only weakly. fireDataChanged schedules onDataChanged on that actor and
 * yields false once the actor has been collected.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

abstract class ListDataListener<T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    fun fireDataChanged(data: ListData<T>) = receiverRef.get()?.schedule {
        this.onDataChanged(data)
    } ?: false

    abstract fun onDataChanged(data: ListData<T>)

}
