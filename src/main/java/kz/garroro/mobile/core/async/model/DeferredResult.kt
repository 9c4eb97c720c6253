/*
 * Read-only view of a pending AsyncResult; result stays null until completion, and Static anchors
 * the factory functions.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface DeferredResult<out T> {
    val isCompleted: Boolean
    val result: AsyncResult<T>?

    fun cancel()
    fun onComplete(actor: Actor, callback: (AsyncResult<T>) -> Unit)

    companion object Static
}
