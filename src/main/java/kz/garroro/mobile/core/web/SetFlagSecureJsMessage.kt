/*
 * Produces a message naming the flag-secure state requested from JavaScript.
 */
package kz.garroro.mobile.core.web

internal class SetFlagSecureJsMessage(private val activate: Boolean) : () -> String {
    override fun invoke(): String {
        return "change flagSecure from js to state ${activate}"
    }
}
