/*
 * Read side of a changing ValueData: read the current value or register callbacks, where observe
 * returns a Disposable that unregisters them.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface ValueDataObservable<T> {
    @Deprecated("use observe with Disposable instead")
    fun addObserver(observer: ValueDataObserver<T>)

    val data: ValueData<T>
    fun observe(actor: Actor, callback: (ValueData<T>) -> Unit): Disposable

    @Deprecated("use Disposable dispose instead")
    fun removeObserver(observer: ValueDataObserver<T>)
}
