/*
 * Passes functionName to jsDelegate.pickContact for the picked contact's return; skipped when no
 * delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappPickContactAction(private val mobappInterface: MobappInterface, private val functionName: String) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.pickContact(functionName)
    }
}
