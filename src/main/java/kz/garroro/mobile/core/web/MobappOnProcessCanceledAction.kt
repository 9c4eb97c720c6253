/*
 * Passes a process-cancelled signal to the page view's jsDelegate; skipped when no delegate is
 * set.
 */
package kz.garroro.mobile.core.web

class MobappOnProcessCanceledAction(private val mobappInterface: MobappInterface) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onProcessCanceled()
    }
}
