/*
 * Pairs a write side with a read-only DeferredResult. Producers call complete, resolve, reject or
 * cancel, and consumers read deferred. The inner implementation stores one AsyncResult under a
 * lock, and the first completion wins while later ones are only logged. Callbacks registered
 * before completion are queued and then each is dispatched through its actor. Callbacks registered
 * after completion are dispatched at once.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor

class DeferrableResult<T> {
    /**
     * Always a DeferredResultImpl, which is what the casts in the producer methods rely on.
     */
    val deferred: DeferredResult<T> = DeferredResultImpl()

    private inner class DeferredResultImpl : DeferredResult<T> {
        private inner class CallbackWrap(actor: Actor, val callback: (AsyncResult<T>) -> Unit) {
            /**
             * Held weakly, so a queued callback whose actor has been collected is skipped when the
             * result arrives.
             */
            private val actorRef = WeakReference(actor)

            fun invoke(result: AsyncResult<T>) {
                actorRef.get()?.execute {
                    callback.invoke(result)
                }
            }
        }

        private val callbacks = mutableListOf<CallbackWrap>()
        private var resultValue: AsyncResult<T>? = null
        private val lock = ReentrantLock()

        // Checks run in this order: a pending value is set; a prior cancellation blocks any
        // result; a late cancellation of a finished value is ignored; any other second completion
        // is logged as an error. For example, resolve followed by cancel keeps the Success and
        // logs info.
        fun complete(value: AsyncResult<T>) {
            // Callbacks are collected under the lock and invoked after it is released
            var callbacksCopy: List<CallbackWrap>? = null
            lock.withLock {
                val currentValue = resultValue
                when {
                    currentValue == null -> {
                        resultValue = value
                        callbacksCopy = callbacks.toList()
                        // Cleared so each queued callback fires once; later registrations see
                        // resultValue set and never enter the list.
                        callbacks.clear()
                    }
                    currentValue is AsyncResult.Failure && currentValue.error.isCancelled -> {
                        Log(DeferrableResult::class).info("Can't complete already cancelled DeferredResult, complete value = $value")
                    }
                    value is AsyncResult.Failure && value.error.isCancelled -> {
                        Log(DeferrableResult::class).info("Can't cancel already completed DeferredResult, current value = $resultValue")
                    }
                    else -> {
                        Log(DeferrableResult::class).error(IllegalStateException(
                                "Can't complete already completed DeferredResult, current value = $resultValue, complete value = $value"))
                    }
                }
            }
            callbacksCopy?.forEach { callback ->
                callback.invoke(value)
            }
        }

        override val result: AsyncResult<T>?
            get() = lock.withLock { resultValue }

        override val isCompleted: Boolean
            get() = lock.withLock { resultValue != null }

        override fun cancel() {
            complete(AsyncResult.Failure(AsyncError.cancelled))
        }

        override fun onComplete(actor: Actor, callback: (AsyncResult<T>) -> Unit) {
            val result = lock.withLock {
                resultValue.also {
                    if (it == null) {
                        callbacks.add(CallbackWrap(actor, callback))
                    }
                }
            }

            // Already completed, so the callback is dispatched through the actor right away, which
            // is held strongly for this call.
            result?.let { actor.execute { callback(it) } }
        }
    }

    fun complete(result: AsyncResult<T>) {
        (deferred as DeferredResultImpl).complete(result)
    }

    fun resolve(result: T) {
        (deferred as DeferredResultImpl).complete(AsyncResult.Success(result))
    }

    fun reject(error: AsyncError) {
        (deferred as DeferredResultImpl).complete(AsyncResult.Failure(error))
    }

    fun cancel() {
        (deferred as DeferredResultImpl).cancel()
    }
}
