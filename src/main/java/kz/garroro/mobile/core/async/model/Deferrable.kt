/*
 * A one-shot completion cell. Deferrable completes or cancels it, and consumers read the Deferred
 * state or register callbacks that run on an Actor. One lock guards all state, and the first
 * completion or cancellation wins.
 */
package kz.garroro.mobile.core.async.model

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor

@Suppress("UNCHECKED_CAST", "DEPRECATION")
@Deprecated("Class is not valid anymore", ReplaceWith("DeferrableResult"))
class Deferrable<T> {

    /**
     * Always a DeferredImpl, which is why cancel and complete can cast it.
     */
    val deferred: Deferred<T> = DeferredImpl()

    fun cancel() = (deferred as DeferredImpl).cancel()

    fun complete(result: T) = (deferred as DeferredImpl).complete(result)

    private inner class DeferredImpl : Deferred<T> {

        private val lock = ReentrantLock()
        private val callbacks = mutableListOf<CallbackWrap>()
        // Null until the first complete or cancel, and never reset afterwards.
        private var resultValue: ResultHolder<T>? = null


        private fun setComplete(value: ResultHolder<T>) {
            var completer: List<CallbackWrap>? = null
            lock.withLock {
                resultValue.also {
                    if (it == null) {
                        resultValue = value
                        // The callbacks are copied and cleared under the lock, so a later
                        // onComplete sees resultValue set and does not add to the drained list.
                        completer = callbacks
                            .toList()
                            .also { callbacks.clear() }
                    } else if (it.data == null) {
                        Log(Deferred::class).info(
                            "Can't complete already cancelled Deferred, complete value = ${value.data}"
                        )
                    } else {
                        Log(Deferred::class).error(
                            IllegalStateException(
                                "Can't complete already completed Deferred, current value = ${it.data} complete value = ${value.data}"
                            )
                        )
                    }
                }
                // Runs while the lock is still held, handing each callback to its actor's execute.
                completer?.forEach { it.invoke(value.data) }
            }
        }

        override fun cancel() = setComplete(ResultHolder(null as T))

        fun complete(value: T) = setComplete(ResultHolder(value))

        override val result: T
            get() = lock.withLock {
                // Returns null both before completion and after cancel.
                resultValue?.data as T
            }

        override val isCompleted: Boolean
            get() = lock.withLock {
                resultValue != null
            }

        override fun onComplete(actor: Actor, callback: (result: T) -> Unit) {
            lock.withLock {
                if (resultValue == null) {
                    callbacks.add(CallbackWrap(actor, callback))
                }
                // If the cell is already complete, the stored holder leaves the lock and the
                // callback is dispatched outside it.
                resultValue
            }?.let { value ->
                actor.execute {
                    callback(value.data)
                }
            }
        }

        private inner class CallbackWrap(actor: Actor, val callback: (result: T) -> Unit) {

            /**
             * Held weakly, so once the actor has been collected, invoke does nothing.
             */
            private val actorRef = WeakReference<Actor>(actor)

            fun invoke(result: T) {
                actorRef.get()?.execute { callback(result) }
            }
        }

        // A holder with null data marks a cancelled Deferred.
        private inner class ResultHolder<T>(val data: T)
    }
}
