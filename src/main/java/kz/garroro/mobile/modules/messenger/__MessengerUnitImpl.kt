/*
 * Holds the single messenger component and the app lifecycle listener. Start goes to onAppStarted,
 * while both clear and configuration change run the full clear. Pause and resume do nothing.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.async.model.DeferredResult

object __MessengerUnitImpl {

  val listener: AppListener = object : AppListener {
    override fun onAppStart() = component.onAppStarted()

    override fun onAppResume() {}

    override fun onAppPause() {}

    @Suppress("UNCHECKED_CAST")
    override fun onClear(): DeferredResult<Any> = component.clear() as DeferredResult<Any>

    @Suppress("UNCHECKED_CAST")
    override fun onConfigurationsChange(): DeferredResult<Any> = component.clear() as DeferredResult<Any>
  }

  /**
   * Must be set through init before unit or any listener callback is used; otherwise the lateinit
   * access throws.
   */
  private lateinit var component: MessengerUnitComponent

  val unit: MessengerUnitInterface
    get() = component

  fun init(component: MessengerUnitComponent) {
    this.component = component
  }
}
