/*
 * Asks jsDelegate to open the given tabCode with no startedFrom value; skipped when no delegate is
 * set.
 */
package kz.garroro.mobile.core.web

class MobappOpenElevateAction(private val mobappInterface: MobappInterface, private val tabCode: String) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.openElevate(tabCode = tabCode, startedFrom = null)
    }
}
