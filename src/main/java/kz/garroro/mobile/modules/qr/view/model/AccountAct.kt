/*
 * Callbacks for an account row: a plain click, and selection of a specific QrAccount.
 */
package kz.garroro.mobile.modules.qr.view.model

import kz.garroro.mobile.modules.qr.model.QrAccount

interface AccountAct {
    fun onClick()
    fun onAccountSelected(qrAccount: QrAccount)
}
