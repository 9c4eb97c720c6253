/*
 * Produces, on invocation, a message naming the flag-secure state set via query parameter.
 */
package kz.garroro.mobile.core.web

internal class FlagSecureQueryParamMessage(private val activate: Boolean) : () -> String {
    override fun invoke(): String {
        return "change flagSecure from queryParam to state ${activate}"
    }
}
