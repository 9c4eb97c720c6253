/*
 * Asks the JS delegate to authorize, passing only the function name; origin and cancel callback
 * stay null.
 */
package kz.garroro.mobile.core.web

class AuthorizeFunctionAction(private val mi: WebPageView.MobappInterface, private val functionName: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.authorize(functionName, null, null)
    }
}
