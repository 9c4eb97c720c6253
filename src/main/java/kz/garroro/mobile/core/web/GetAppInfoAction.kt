/*
 * Calls getAppInfo on the JS delegate, if set, with the function name.
 */
package kz.garroro.mobile.core.web

class GetAppInfoAction(private val mi: WebPageView.MobappInterface, private val functionName: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.getAppInfo(functionName)
    }
}
