/*
 * Generic deferred contract whose result is typed directly as T, without AsyncResult.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface Deferred<T> {
    val isCompleted: Boolean
    val result: T

    fun cancel()
    fun onComplete(actor: Actor, callback: (T) -> Unit)

    companion object Static
}
