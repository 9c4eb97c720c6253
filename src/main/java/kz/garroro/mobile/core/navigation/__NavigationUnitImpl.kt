/*
 * Holds the navigation component in a process-wide singleton and exposes it both as the unit
 * interface and as an app lifecycle listener. init must run first, because reading the lateinit
 * component before assignment throws.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.DeferredResult

internal object __NavigationUnitImpl {

    // The component itself serves as the unit's public interface
    val unit: NavigationUnitInterface
        get() = component
    private lateinit var component: NavigationUnitComponent

    val listener = object: AppListener {
        override fun onAppStart() = component.onAppStart()
        override fun onAppResume() = Unit
        override fun onAppPause() = Unit
        override fun onClear(): DeferredResult<Unit> {
            return component.onAppClear()
        }
        // A configuration change clears the component just as onClear does.
        override fun onConfigurationsChange(): DeferredResult<Unit> {
            return component.onAppClear()
        }
    }

    fun init(component: NavigationUnitComponent) {
        __NavigationUnitImpl.component = component
    }
}
