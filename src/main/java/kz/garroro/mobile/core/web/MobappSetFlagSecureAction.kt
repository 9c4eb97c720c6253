/*
 * Reads the activate text as an on or off switch and passes the result to
 * jsDelegate.setFlagSecure.
 */
package kz.garroro.mobile.core.web

class MobappSetFlagSecureAction(private val mobappInterface: MobappInterface, private val activate: String) : () -> Unit {
    override fun invoke() {
        var secure = true

        // Any "true" or "1" wins, and text with neither "false" nor "0" also stays secure; for
        // example "10" gives true, while "0" gives false.
        if (activate.contains("true") || activate.contains("1") || (!activate.contains("false") && !activate.contains("0"))) {
            secure = true
        } else if (activate.contains("false") || activate.contains("0")) {
            secure = false
        }

        mobappInterface.webPageView.jsDelegate?.setFlagSecure(secure)
    }
}
