/*
 * Callable that asks the page's JS delegate, if set, to authorize with no cancel callback.
 */
package kz.garroro.mobile.core.web

class AuthorizeFromAction(private val mi: WebPageView.MobappInterface, private val functionName: String, private val startedFrom: String?) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.authorize(functionName, startedFrom, null)
    }
}
