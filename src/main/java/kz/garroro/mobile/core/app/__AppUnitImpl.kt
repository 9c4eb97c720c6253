/*
 * Forwards app lifecycle events to the app unit component and exposes that component as
 * AppUnitInterface. init must run before unit, any listener method or onAppReinit is used, since
 * the lateinit component throws otherwise.
 */
package kz.garroro.mobile.core.app

object __AppUnitImpl {
    private lateinit var component: AppUnitComponent

    val unit: AppUnitInterface
        get() = component

    val listener: AppListener = object : AppListener {
        override fun onAppStart() = component.onAppStart()

        override fun onAppResume() = component.onAppResume()

        override fun onAppPause() = component.onAppPause()

        // A clear event is forwarded as onAppClearData.
        override fun onClear() = component.onAppClearData()

        override fun onConfigurationsChange() = component.onAppConfigurationsChange()
    }

    fun init(component: AppUnitComponent) {
        this.component = component
    }

    fun onAppReinit() {
        this.component.onAppReinit()
    }
}
