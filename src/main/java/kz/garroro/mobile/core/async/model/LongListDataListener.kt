/*
 * Abstract listener for long list data that runs onDataChanged through the schedule call of an
 * actor it holds only weakly.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor
import java.lang.ref.WeakReference

abstract class LongListDataListener<in T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    abstract fun onDataChanged(data: LongListData<T>)

    /**
     * Returns false once the actor has been collected; otherwise returns the schedule result.
     */
    fun fireDataChanged(data: LongListData<T>): Boolean {
        return receiverRef.get()?.schedule {
            onDataChanged(data)
        } ?: false
    }
}
