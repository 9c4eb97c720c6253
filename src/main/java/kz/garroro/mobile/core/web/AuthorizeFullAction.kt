/*
 * Forwards authorize with the function name, origin and cancel callback to the JS delegate, and
 * does nothing when none is set.
 */
package kz.garroro.mobile.core.web

class AuthorizeFullAction(
    private val mi: WebPageView.MobappInterface,
    private val functionName: String,
    private val startedFrom: String?,
    private val cancelCallback: String?
) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.authorize(functionName, startedFrom, cancelCallback)
    }
}
