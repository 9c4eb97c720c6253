/*
 * Asks the page view's jsDelegate to open global search; skipped when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappOpenGlobalSearchAction(private val mobappInterface: MobappInterface) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.openGlobalSearch()
    }
}
