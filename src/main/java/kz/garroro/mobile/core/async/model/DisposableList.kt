/*
 * Collects disposables, null entries included, and disposes each one in insertion order.
 */
package kz.garroro.mobile.core.async.model

class DisposableList {
    private val list = arrayListOf<Disposable?>()
    
    fun add(disposable: Disposable?) = list.add(disposable)
    
    fun dispose() {
        list.forEach { it?.dispose() }
    }
}
