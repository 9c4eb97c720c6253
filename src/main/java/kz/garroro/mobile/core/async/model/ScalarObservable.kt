package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

/**
 * Наблюдаемое значение, подписчики которого получают сигналы при его изменении
 * */
interface ScalarObservable<T> {

    /**
     * Dispose the returned handle to stop receiving changes.
     */
    fun observe(actor: Actor, callback: (T) -> Unit): Disposable

    @Deprecated(message = "use observe with Disposable instead")
    fun addObserver(observer: ScalarObserver<in T>?, immediate: Boolean = true)

    @Deprecated(message = "use Disposable dispose instead")
    fun removeObserver(observer: ScalarObserver<in T>?)

    /**
     * Получение текущего значения в синхронном режиме
     * */
    val data: T

}
