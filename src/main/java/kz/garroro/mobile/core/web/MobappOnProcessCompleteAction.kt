/*
 * Passes a process-complete signal with its optional targetUrl to jsDelegate; skipped when no
 * delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappOnProcessCompleteAction(private val mobappInterface: MobappInterface, private val targetUrl:String?) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onProcessComplete(targetUrl = targetUrl)
    }
}
