/*
 * Passes the page's url to jsDelegate.sharePage; skipped when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappSharePageAction(private val mobappInterface: MobappInterface, private val url: String) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.sharePage(url = url)
    }
}
