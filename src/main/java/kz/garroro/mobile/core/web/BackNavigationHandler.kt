/*
 * Handles a back-press result: if the page handled it, the view is notified; otherwise web history
 * goes back, falling back to the activity.
 */
package kz.garroro.mobile.core.web

internal class BackNavigationHandler(
    private val view: WebPageView,
    private val fragment: WebPageFragment
) : (Boolean) -> Unit {

    override fun invoke(handled: Boolean) {
        if (handled) {
            view.mobJsOnBackNavigation()
        } else {
            if (fragment.canGoBack) {
                view.goBack()
            } else {
                fragment.baseActivity?.goBack()
            }
        }
    }
}
