package kz.garroro.mobile.modules.entrance.utils.fingerprint

/**
 * Receives the results of FingerprintController.authenticate; each result does nothing unless
 * overridden.
 */
abstract class FingerprintCallback {

    open fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {}

    open fun onAuthenticationFailed() {}

    open fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {}

    open fun onAuthenticationSucceeded(result: AuthenticationResult?) {}
}
