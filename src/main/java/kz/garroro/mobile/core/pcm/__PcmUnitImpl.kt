/*
 * Holds at most one PcmUnitComponent and bridges app lifecycle callbacks to it. Until init stores
 * a component, every listener callback does nothing, and the clear hooks return an already
 * completed success.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.completed

internal object __PcmUnitImpl {
    private var component: PcmUnitComponent? = null
    val unit: PcmUnitInterface? get() = component

    fun init(pcmUnitComponent: PcmUnitComponent) {
        component = pcmUnitComponent
    }

    val listener: AppListener = object : AppListener {
        override fun onAppStart() {
            this@__PcmUnitImpl.component?.onAppStart()
        }

        override fun onAppResume() {
            this@__PcmUnitImpl.component?.onAppResume()
        }

        override fun onAppPause() {
            this@__PcmUnitImpl.component?.onAppPause()
        }

        override fun onClear(): DeferredResult<*> {
            return this@__PcmUnitImpl.component?.onAppClear()
                ?: DeferredResult.completed(AsyncResult.Success(Unit))
        }

        // A configuration change clears the unit in the same way as a full clear.
        override fun onConfigurationsChange(): DeferredResult<*> {
            return this@__PcmUnitImpl.component?.onAppClear()
                ?: DeferredResult.completed(AsyncResult.Success(Unit))
        }
    }

    /**
     * Returns null when no component is set; otherwise it resumes the network manager and returns
     * Unit.
     */
    fun onAppReinit(): Unit? {
        return component?.onAppResume()
    }
}
