/*
 * Calls onBackNavigation on the JS delegate when one is set.
 */
package kz.garroro.mobile.core.web

class OnBackNavigationAction(private val mi: WebPageView.MobappInterface) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.onBackNavigation()
    }
}
