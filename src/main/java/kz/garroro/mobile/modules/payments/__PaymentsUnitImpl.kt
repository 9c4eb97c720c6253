/*
 * Holds the single payments component and reacts to app events; init must run before unit or the
 * listener's clears are used, or the lateinit access throws.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.DeferredResult

object __PaymentsUnitImpl {

    private lateinit var component: PaymentsUnitComponent

    val listener: AppListener = object : AppListener {
        override fun onAppStart() = Unit

        override fun onAppResume() = Unit

        override fun onAppPause() = Unit

        override fun onClear(): DeferredResult<List<Any?>> = component.clear()

        // Same full clear as onClear; start, resume and pause do nothing.
        override fun onConfigurationsChange(): DeferredResult<List<Any?>> = component.clear()
    }

    val unit: PaymentsUnitInterface
        get() = component

    fun init(component: PaymentsUnitComponent) {
        __PaymentsUnitImpl.component = component
    }
}
