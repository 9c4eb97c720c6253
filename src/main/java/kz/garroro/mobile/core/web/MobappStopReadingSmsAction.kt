/*
 * Asks the page view's jsDelegate to stop reading SMS; skipped when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappStopReadingSmsAction(private val mobappInterface: MobappInterface) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onStopReadingSms()
    }
}
