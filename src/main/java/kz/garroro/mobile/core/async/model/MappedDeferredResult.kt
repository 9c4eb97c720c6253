/*
 * Wraps a DeferredResult and applies transform to its result, both when the result is read and
 * when completion callbacks run. Cancellation and completion state pass straight through to the
 * wrapped result.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

internal class MappedDeferredResult<I, O>(
    private val deferredIn: DeferredResult<out I>,
    private val transform: (I) -> O
    ): DeferredResult<O> {

    override fun cancel() {
        deferredIn.cancel()
    }

    override val result: AsyncResult<O>?
        get() = deferredIn.result?.map(transform)

    override val isCompleted: Boolean
        get() = deferredIn.isCompleted

    override fun onComplete(actor: Actor, callback: (AsyncResult<O>) -> Unit) {
        deferredIn.onComplete(actor) { result ->
            callback(result.map(transform))
        }
    }

}
