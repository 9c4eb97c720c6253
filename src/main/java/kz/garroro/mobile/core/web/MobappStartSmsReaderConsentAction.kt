/*
 * Passes functionName to jsDelegate.onStartSmsReaderConsent to begin the consent flow; skipped
 * when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappStartSmsReaderConsentAction(private val mobappInterface: MobappInterface, private val functionName: String) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onStartSmsReaderConsent(functionName)
    }
}
