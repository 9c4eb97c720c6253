package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.toUrlWrap

class NavigateAction(private val mi: WebPageView.MobappInterface, private val url: String) : () -> Unit {
    override fun invoke() {
        // Only URLs that pass isTrusted are handed over; others are silently ignored.
        if (url.toUrlWrap().isTrusted(null)) {
            // Stop the page timers before navigation is handed over
            mi.webPageView.renderTimer.cancel()
            // Both timers are cancelled before the delegate navigates.
            mi.webPageView.loadTimer.cancel()
            mi.webPageView.jsDelegate?.navigate(url)
        }
    }
}
