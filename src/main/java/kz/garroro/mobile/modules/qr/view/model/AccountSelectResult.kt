/*
 * Result of picking an account: either the chosen QrAccount, or cancellation with no account.
 */
package kz.garroro.mobile.modules.qr.view.model

import kz.garroro.mobile.modules.qr.model.QrAccount

sealed class AccountSelectResult {

    class AccountSelected(val account: QrAccount) : AccountSelectResult()

    object Canceled : AccountSelectResult()

}
