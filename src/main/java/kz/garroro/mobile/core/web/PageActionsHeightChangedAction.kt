/*
 * Passes the page's reported height, still as text, to jsDelegate.onPageHeightChanged; skipped
 * when no delegate is set.
 */
package kz.garroro.mobile.core.web

class PageActionsHeightChangedAction(private val pageActionsInterface: PageActionsInterface, private val height: String) : () -> Unit {
    override fun invoke() {
        pageActionsInterface.webPageView.jsDelegate?.onPageHeightChanged(height)
    }
}
