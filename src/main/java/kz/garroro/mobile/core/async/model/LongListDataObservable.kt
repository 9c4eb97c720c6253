/*
 * Read-only view of a LongListData value with callback subscription; the deprecated pair manages
 * observers by hand.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

interface LongListDataObservable<T> {
    val data: LongListData<T>

    fun observe(actor: Actor, callback: (LongListData<T>) -> Unit): Disposable

    @Deprecated("use observe with Disposable instead")
    fun addObserver(observer: LongListDataObserver<T>?)

    @Deprecated("use Disposable dispose instead")
    fun removeObserver(observer: LongListDataObserver<T>?)
}
