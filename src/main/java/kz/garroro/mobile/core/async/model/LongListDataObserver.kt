package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference
import kz.garroro.mobile.core.Actor

/**
 * Holds its receiver weakly, so registering does not keep the receiver alive.
 */
abstract class LongListDataObserver<T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    // Returns false once the receiver has been garbage collected.
    fun fireDataChanged(data: LongListData<T>): Boolean =
        receiverRef.get()?.schedule { onChanged(data) } ?: false

    /**
     * Runs through the receiver's schedule, not on the thread that set the value.
     */
    abstract fun onChanged(data: LongListData<T>)
}
