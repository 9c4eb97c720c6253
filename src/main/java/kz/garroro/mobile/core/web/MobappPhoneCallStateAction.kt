/*
 * Passes returnCallback to jsDelegate.phoneCallState so the call state can be reported back;
 * skipped when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappPhoneCallStateAction(private val mobappInterface: MobappInterface, private val returnCallback: String) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.phoneCallState(returnCallback)
    }
}
