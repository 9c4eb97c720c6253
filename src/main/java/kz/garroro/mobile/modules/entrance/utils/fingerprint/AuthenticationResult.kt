/*
 * Carries the optional CryptoObject that comes with a successful fingerprint authentication.
 */
package kz.garroro.mobile.modules.entrance.utils.fingerprint

class AuthenticationResult(val cryptoObject: kz.garroro.mobile.modules.entrance.utils.fingerprint.CryptoObject?)
