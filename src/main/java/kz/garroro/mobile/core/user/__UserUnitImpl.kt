/*
 * Holds the process-wide user unit component and an app listener. Of the listener's callbacks,
 * only onClear does any work, and it delegates to component.clear. init must run before unit or
 * onClear is used; isInitialized lets callers check this first.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

object __UserUnitImpl {
    val unit: UserUnitInterface
        get() = component

    val listener: AppListener = object : AppListener {
        override fun onAppStart() {}

        override fun onAppResume() {}

        override fun onAppPause() {}

        override fun onClear(): DeferredResult<Unit> {
            return component.clear()
        }

        override fun onConfigurationsChange(): DeferredResult<Unit> {
            return DeferredResult.resolved(Unit)
        }
    }

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var component: UserUnitComponent

    val isInitialized: Boolean
        get() = ::component.isInitialized

    fun init(component: UserUnitComponent) {
        this.component = component
    }
}
