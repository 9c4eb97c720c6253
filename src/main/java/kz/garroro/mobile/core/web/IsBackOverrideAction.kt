/*
 * Runs js in the page's webView and gives the result to callback through
 * IsBackOverrideValueCallback; nothing happens when webView is null.
 */
package kz.garroro.mobile.core.web

internal class IsBackOverrideAction(private val webPageView: WebPageView, private val js: String, val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        webPageView.webView?.evaluateJavascript(js, IsBackOverrideValueCallback<String>(this))
    }
}
