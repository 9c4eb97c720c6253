/*
 * Handles the page's rendered signal by stopping both timers, then moving status from LOADING to
 * RENDERED.
 */
package kz.garroro.mobile.core.web

class PageActionsPageRenderedAction(private val pageActionsInterface: PageActionsInterface) : () -> Unit {
    override fun invoke() {
        // Both timers are cancelled before the status check, so this happens even when
        // onPageRendered is not called.
        pageActionsInterface.webPageView.renderTimer.cancel()
        pageActionsInterface.webPageView.loadTimer.cancel()

        // delegate hears onPageRendered only when setStatus returns true.
        if (pageActionsInterface.webPageView.setStatus(PageLoadStatus.RENDERED, PageLoadStatus.LOADING)) {
            pageActionsInterface.webPageView.delegate?.onPageRendered()
        }
    }
}
