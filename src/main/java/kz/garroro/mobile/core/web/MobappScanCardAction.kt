/*
 * Passes functionName to jsDelegate.scanCardWebPage for the scan result's return; skipped when no
 * delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappScanCardAction(private val mobappInterface: MobappInterface, private val functionName: String) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.scanCardWebPage(functionName)
    }
}
