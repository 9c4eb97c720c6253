/*
 * Asks the page view's jsDelegate to open the keyboard; skipped when no delegate is set.
 */
package kz.garroro.mobile.core.web

class MobappOpenKeyboardAction(private val mobappInterface: MobappInterface) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.openKeyboard()
    }
}
