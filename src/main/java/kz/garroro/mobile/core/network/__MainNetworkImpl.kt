/*
 * Holds the single MainNetworkComponent set by init, exposes it as MainNetworkInterface through
 * unit, and forwards app lifecycle events to it through listener. Because component is lateinit,
 * reading unit or firing resume, pause or clear before init throws.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

object __MainNetworkImpl {

    private lateinit var component: MainNetworkComponent

    internal fun init(component: MainNetworkComponent) {
        __MainNetworkImpl.component = component
    }

    val isInitialized get() = ::component.isInitialized

    val unit
        get() = component as MainNetworkInterface

    val listener = object : AppListener {
        // Start is ignored, and configuration changes resolve at once with Unit.
        override fun onAppStart() = Unit

        override fun onAppResume() = component.onAppResume()

        override fun onAppPause() = component.onAppPause()

        override fun onClear() = component.onAppClear()

        override fun onConfigurationsChange() : DeferredResult<Unit>{
            return DeferredResult.Static.resolved(Unit)
        }
    }
}
