/*
 * Passes LongValueData changes to the subclass's onChanged by scheduling it on an actor that is
 * held only weakly.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

/**
 * Класс наблюдателя за [LongValueData] объектом <T>
 */
abstract class LongValueDataObserver<T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    fun fireDataChanged(data: LongValueData<out T>): Boolean {
        // Returns false once the actor has been collected; otherwise it returns what schedule
        // reports.
        return receiverRef.get()?.schedule { onChanged(data) } ?: false
    }
    abstract fun onChanged(data: LongValueData<out T>)

}
