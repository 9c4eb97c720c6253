/*
 * Holds a navigation manager and calls its init on app start. Clearing needs no asynchronous work,
 * so it returns an already resolved result.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

internal class NavigationUnitComponent : NavigationUnitInterface {

    override val manager = NavigationManager()

    fun onAppStart() {
        manager.init()
    }

    fun onAppClear(): DeferredResult<Unit> = DeferredResult.resolved(Unit)
}
