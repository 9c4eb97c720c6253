/*
 * One callback, signalling that an account was selected on confirmation.
 */
package kz.garroro.mobile.modules.qr.view.model

interface QrConfirmAct {

    fun onAccountSelected()

}
