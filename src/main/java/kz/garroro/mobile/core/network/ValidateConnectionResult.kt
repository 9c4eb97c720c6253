/*
 * Two-valued outcome, ALLOW or DENY, of a connection validation check.
 */
package kz.garroro.mobile.core.network

enum class ValidateConnectionResult {
    ALLOW,
    DENY
}
