/*
 * Delivers value changes and errors to a subclass through a weakly held actor. When the flag is
 * set, delivery runs right away through execute; otherwise it is deferred through schedule. Both
 * fire methods return false once the actor has been collected, and ScalarMutable relies on that
 * result to drop stale observers.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference

import kz.garroro.mobile.core.Actor

/**
 * Наблюдатель, принимающий сигналы об изменении данных [ScalarObservable]
 * а так же ошибки [AsyncError]
 * */
abstract class ScalarObserver<T>(receiver: Actor) {

    private val receiverRef = WeakReference(receiver)

    abstract fun onChanged(data: T)
    abstract fun onError(error: AsyncError)

    fun fireDataChanged(data: T, immediate: Boolean): Boolean {
        return if (immediate) receiverRef.get()?.execute { onChanged(data) } ?: false
        else receiverRef.get()?.schedule { onChanged(data) } ?: false
    }

    fun fireError(error: AsyncError, immediate: Boolean): Boolean {
        return if (immediate) receiverRef.get()?.execute { onError(error) } ?: false
        else receiverRef.get()?.schedule { onError(error) } ?: false
    }

}
