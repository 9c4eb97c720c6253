/*
 * Asks the page view's jsDelegate to open the menu; skipped when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappOpenMenuAction(private val mobappInterface: MobappInterface) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.openMenu()
    }
}
