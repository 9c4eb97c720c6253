/*
 * Delivers list data changes to an abstract onChanged handler, running it through an actor held
 * only weakly.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor
import java.lang.ref.WeakReference

abstract class ListDataObserver<T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    /**
     * Returns false once the actor has been collected; otherwise returns whatever schedule
     * returns.
     */
    fun fireDataChanged(data: ListData<T>): Boolean =
            receiverRef.get()?.schedule {
                onChanged(data)
            } ?: false

    abstract fun onChanged(data: ListData<T>)
}
