/*
 * Passes the locale string unchanged to changeLocale on the JS delegate, if set.
 */
package kz.garroro.mobile.core.web

class ChangeLocaleAction(private val mi: WebPageView.MobappInterface, private val locale: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.changeLocale(locale)
    }
}
