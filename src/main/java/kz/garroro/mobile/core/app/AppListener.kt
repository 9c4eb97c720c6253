/*
 * Callbacks that every unit listener in App implements; clear and configuration changes complete
 * asynchronously.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.async.model.DeferredResult

interface AppListener {
    fun onAppStart()
    fun onAppResume()
    fun onAppPause()
    fun onClear(): DeferredResult<Any?>
    fun onConfigurationsChange(): DeferredResult<Any?>
}
