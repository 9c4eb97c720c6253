/*
 * Runs the observer's script in the page's WebView and discards its result; nothing runs when the
 * WebView is null.
 */
package kz.garroro.mobile.core.web

class EvaluateReadyScript(private val observer: WebPageView.DocumentReadyStateObserver) : () -> Unit {
    override fun invoke() {
        observer.webPageView.webView?.evaluateJavascript(observer.script, null)
    }
}
