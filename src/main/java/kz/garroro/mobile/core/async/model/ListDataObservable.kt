/*
 * The read side of a changing ListData. It offers the current value plus two ways to register for
 * changes: observe, which returns a Disposable, and the deprecated add/remove observer pair.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface ListDataObservable<T> {

    val data: ListData<T>

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "use observe with Disposable instead"
    )
    fun addObserver(observer: ListDataObserver<T>?)

    fun observe(actor: Actor, callback: (ListData<T>) -> Unit): Disposable

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "use Disposable dispose instead"
    )
    fun removeObserver(observer: ListDataObserver<T>?)

}
