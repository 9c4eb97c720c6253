/*
 * Passes timer and functionName from the page to jsDelegate.onStartReadingSms; skipped when no
 * delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappStartReadingSmsAction(private val mobappInterface: MobappInterface, private val timer: Int, private val functionName: String) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onStartReadingSms(timer, functionName)
    }
}
