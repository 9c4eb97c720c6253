/*
 * Exposes the meta component as MetaInterface and passes on only the clear event among app
 * lifecycle callbacks. init must run before unit or onClear is used.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

object __MetaImpl {
    private lateinit var component: MetaComponent

    val unit: MetaInterface
        get() = component

    val listener: AppListener = object : AppListener {
        override fun onAppStart() {
        }

        override fun onAppResume() {
        }

        override fun onAppPause() {
        }

        override fun onClear() = component.onAppClear()

        // Returns an already resolved result without touching the component, so it works even
        // before init.
        override fun onConfigurationsChange() = DeferredResult.resolved(Unit)
    }

    fun init(component: MetaComponent) {
        this.component = component
    }
}
