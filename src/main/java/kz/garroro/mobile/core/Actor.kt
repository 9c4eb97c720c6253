/*
 * Defines a lifecycle-aware executor for running blocks immediately, later, repeatedly or as
 * coroutines. It is also a coroutine context element, so running coroutines can look it up.
 */
package kz.garroro.mobile.core

import android.content.Context

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.core.async.model.DeferredResult

interface Actor : CoroutineContext.Element {

    val context: Context?

    val isCreated: Boolean

    val isResumed: Boolean

    fun asActivity(): BaseActivity?

    fun asDialog(): BaseDialog?

    fun asFragment(): BaseFragment?

    fun asSingleActivity(): SingleActivity?

    fun async(block: suspend CoroutineScope.() -> Unit)

    fun <T> asyncDeferredResult(block: suspend CoroutineScope.() -> T): DeferredResult<T>

    fun execute(block: () -> Unit): Boolean

    fun executeAfter(delayMillis: Long, block: () -> Unit): Cancellable

    fun executeEvery(intervalMillis: Long, block: () -> Unit): Cancellable

    fun executeEvery(intervalMillis: Long, delayMillis: Long, block: () -> Unit): Cancellable

    fun schedule(block: () -> Unit): Boolean

    /**
     * The companion key lets coroutineContext[Actor] return the actor from inside any coroutine
     * whose context contains it.
     */
    companion object Key : CoroutineContext.Key<Actor>

}
