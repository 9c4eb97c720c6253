/*
 * Holds the one server-log component set through init and exposes it as unit. The app listener
 * ignores every lifecycle event except onClear. onClear forwards to the component, or resolves at
 * once when none is set.
 */
package kz.garroro.mobile.core.serverlogs

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

object __ServerLogUnitImpl {

    private var component: ServerLogUnitComponent? = null

    val unit: ServerLogInterface?
        get() = component

    val listener: AppListener = object : AppListener {
        override fun onAppStart() = Unit
        override fun onAppPause() = Unit
        override fun onAppResume() = Unit
        override fun onConfigurationsChange(): DeferredResult<Unit> =
            DeferredResult.resolved(Unit)
        override fun onClear(): DeferredResult<Any> =
            component?.onAppClear() ?: DeferredResult.resolved(Unit)
    }

    fun init(component: ServerLogUnitComponent?) {
        this.component = component
    }

}
