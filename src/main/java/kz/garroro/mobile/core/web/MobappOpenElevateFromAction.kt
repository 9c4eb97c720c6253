/*
 * Asks jsDelegate to open the given tabCode, carrying the startedFrom value from the page, which
 * may be null; skipped when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappOpenElevateFromAction(private val mobappInterface: MobappInterface, private val tabCode: String, private val startedFrom: String?) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.openElevate(tabCode = tabCode, startedFrom = startedFrom)
    }
}
