/*
 * Passes the login string unchanged to onChangeLogin on the JS delegate, if set.
 */
package kz.garroro.mobile.core.web

class OnChangeLoginAction(private val mi: WebPageView.MobappInterface, private val login: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.onChangeLogin(login)
    }
}
