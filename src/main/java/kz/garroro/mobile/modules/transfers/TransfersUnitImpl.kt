/*
 * Holds the component set by init and serves it both as the unit and to an app listener. init must
 * run before either is read, or the lateinit field throws. App clear and configuration change both
 * clear the component.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.DeferredResult

/**
 * Состояние не живет во время жизни приложения, используем директиву lateinit
 */
internal object __TransfersUnitImpl {

    private lateinit var component: TransfersUnitComponent

    fun init(component: TransfersUnitComponent) {
        this.component = component
    }

    val unit: TransfersUnitInterface get() = component

    @Suppress("UNUSED")
    val listener = object : AppListener {

        override fun onClear(): DeferredResult<*> = component.clear()

        override fun onConfigurationsChange(): DeferredResult<*> = component.clear()

        override fun onAppStart() = Unit

        override fun onAppPause() = Unit

        override fun onAppResume() = Unit
    }
}
