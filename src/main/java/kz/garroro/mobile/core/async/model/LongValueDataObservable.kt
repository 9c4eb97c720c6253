/*
 * Read-only view of a LongValueData value; observe returns a Disposable, while the deprecated pair
 * registers and removes observers manually.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface LongValueDataObservable<T> {
    val data: LongValueData<T>

    fun observe(actor: Actor, callback: (LongValueData<T>) -> Unit): Disposable

    @Deprecated("use observe with Disposable instead")
    fun addObserver(observer: LongValueDataObserver<in T>)

    @Deprecated("use Disposable dispose instead")
    fun removeObserver(observer: LongValueDataObserver<in T>)
}
