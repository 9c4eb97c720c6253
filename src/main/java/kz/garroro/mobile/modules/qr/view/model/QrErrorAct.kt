/*
 * One callback, signalling a retry after a QR error.
 */
package kz.garroro.mobile.modules.qr.view.model

interface QrErrorAct {

    fun onWillRetry()

}
