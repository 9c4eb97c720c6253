/*
 * A task that can be cancelled and reports its cancelled and done state.
 */
package kz.garroro.mobile.common

interface Cancellable {
    val isCancelled: Boolean
    val isDone: Boolean
    fun cancel(): Boolean
}
