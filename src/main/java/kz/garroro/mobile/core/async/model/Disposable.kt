/*
 * Wraps a callback as a Disposable that runs it at most once. The field is cleared after the first
 * call, so later dispose calls do nothing.
 */
package kz.garroro.mobile.core.async.model

interface Disposable {
    fun dispose()
    
    companion object {
        fun create(callback: () -> Unit): Disposable {
            return DisposableImpl(callback)
        }

        private class DisposableImpl(private var callback: (() -> Unit)?) : Disposable {
            override fun dispose() {
                callback?.invoke()
                callback = null
            }
        }
    }
}
