/*
 * Passes the result text, which may be null, unchanged to getHistorySearchResult.
 */
package kz.garroro.mobile.core.web

class GetHistorySearchResultAction(private val mi: WebPageView.MobappInterface, private val resultText: String?) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.getHistorySearchResult(resultText)
    }
}
